/*
 * Passes four fixed strings to BoundServiceIdSource: kind 0 gets the Huawei ones, with null as the
 * second, and every other kind, not only 1, gets the OPPO ones.
 */
package oaid;

/**
 * The id service of Huawei and Honor phones (kind 0) or of OPPO phones (kind 1), reached by
 * binding to it.
 */
public final class HuaweiOppoIdSource extends BoundServiceIdSource {
    public HuaweiOppoIdSource(int kind) {
        super(kind == 0 ? "com.huawei.hwid" : "com.heytap.openid",
                kind == 0 ? null : "com.heytap.openid.IdentifyService",
                kind == 0 ? "com.uodis.opendevice.OPENIDS_SERVICE" : "action.com.heytap.openid.OPEN_ID_SERVICE",
                kind == 0 ? "com.uodis.opendevice.aidl.OpenDeviceIdentifierService" : "com.heytap.openid.IOpenID");
    }
}
