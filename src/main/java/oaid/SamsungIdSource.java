/*
 * Passes four fixed Samsung strings to BoundServiceIdSource, with null as the third where
 * HuaweiOppoIdSource passes an action.
 */
package oaid;

/**
 * The device id service of Samsung phones, reached by binding to it.
 */
public final class SamsungIdSource extends BoundServiceIdSource {
    public SamsungIdSource() {
        super("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", null,
                "com.samsung.android.deviceidservice.IDeviceIdService");
    }
}
