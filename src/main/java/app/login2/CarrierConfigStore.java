/*
 * Lazily created singleton holding the carrier context, the CMCC helper, the app key and a
 * listener, all null until assigned.
 */
package app.login2;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

/**
 * The carrier side of the SDK set up at initialisation: context, CMCC helper and app key.
 */
public final class CarrierConfigStore {
    public interface CarrierListener {
    }

    public static volatile CarrierConfigStore instance;
    public Context context;
    public GenAuthnHelper authHelper;
    public String key;
    public CarrierListener carrierListener;

    /**
     * Double-checked locking over the volatile field yields one instance per process.
     */
    public static CarrierConfigStore getInstance() {
        if (instance == null) {
            synchronized (CarrierConfigStore.class) {
                if (instance == null) {
                    instance = new CarrierConfigStore();
                }
            }
        }
        return instance;
    }
}
