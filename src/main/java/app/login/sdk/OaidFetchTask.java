/*
 * Starts an OAID fetch on a new thread, but only when OAID is enabled in AuthState and no
 * non-empty deviceOaid is stored; otherwise it returns without doing anything.
 */
package app.login.sdk;

import android.content.Context;

import app.login2.ErrorUtils;
import oaid.OaidManager;
import app.login2.AuthState;
import util.DeviceInfoStore;

public final class OaidFetchTask implements Runnable {
    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String string = DeviceInfoStore.getString(context, "deviceOaid", null);
        if (AuthState.oaidEnabled && ErrorUtils.isEmpty(string)) {
            // The shared OaidManager is created the first time it is needed and reused afterwards,
            // so each run only starts a new fetch thread.
            if (OaidManager.instance == null) {
                OaidManager.instance = new OaidManager();
            }
            OaidManager oaidManager = OaidManager.instance;
            new Thread(new oaid.OaidFetchTask(oaidManager, context)).start();
        }
    }
}
