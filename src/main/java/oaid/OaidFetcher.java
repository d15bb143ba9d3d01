package oaid;

import android.content.Context;

/**
 * Asks the manufacturer's id service (OaidManager picks it) for the OAID on the calling thread.
 */
public final class OaidFetcher {

    public interface Callback {
        void onOaid(String oaid);
    }

    /**
     * The callback hears the id only when the device has a working id service.
     */
    public static void fetch(Context context, Callback callback) {
        IdSource source = new OaidManager().idSource;
        try {
            if (source != null && source.isInstalled(context) && source.isSupported(context)) {
                String oaid = source.fetchOaid(context);
                if (oaid != null && oaid.length() > 0) callback.onOaid(oaid);
            }
        } catch (Throwable ignored) {
        }
    }
}
