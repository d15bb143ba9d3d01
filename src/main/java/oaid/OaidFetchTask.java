/*
 * Runnable that resolves the device id once and passes it to DeviceInfoStore under the key
 * "deviceOaid". It takes the source OaidManager already chose and calls isInstalled, then
 * isSupported, then fetchOaid in that order, sending a null id when a check fails, a step throws
 * or the source or context is missing.
 */
package oaid;

import android.content.Context;

import util.DeviceInfoStore;

public final class OaidFetchTask implements Runnable {
    public final Context context;
    public final OaidManager manager;

    public OaidFetchTask(OaidManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        String oaid;
        boolean supported;
        String result;
        OaidManager manager;
        IdSource currentIdSource;
        try {
            manager = this.manager;
            currentIdSource = manager.idSource;
        } catch (Exception ex) {
            return;
        }
        Context context = this.context;
        try {
            if (currentIdSource != null && context != null) {
                // The application context is kept on the manager and used for every call below
                // instead of the context passed in.
                manager.appContext = context.getApplicationContext();
            }

            try {
                if (manager.appContext != null && currentIdSource != null) {
                    supported = currentIdSource.isInstalled(manager.appContext);
                } else {
                    supported = false;
                }
            } catch (Throwable exp) {
                supported = false;
            }

            if (supported) {
                // When the install check fails, manager.supported keeps its value from any earlier
                // run, and that value decides the fetch below.
                manager.supported = currentIdSource.isSupported(manager.appContext);
            }

            if (manager.supported) {
                try {
                    Context appContext = manager.appContext;
                    if (appContext != null && currentIdSource != null && manager.supported) {
                        result = currentIdSource.fetchOaid(appContext);
                    } else {
                        result = null;
                    }
                } catch (Throwable ignored) {
                    result = null;
                }

                oaid = result;
            } else {
                oaid = null;
            }

            // Called with a null id as well whenever no id was obtained.
            DeviceInfoStore.putString(context, "deviceOaid", oaid);
        } catch (Exception ex) {
        }
    }
}
