/*
 * Background task that overwrites the stored uuid with an empty string, resets phoneInfoStatus to
 * 0 and raises its thread's priority. It then has LoginConfigStore load config with mode 1 and the
 * current uptime and wall-clock times.
 */
package app.login.sdk;

import android.os.Process;
import android.os.SystemClock;

import app.login2.LoginConfigStore;
import app.login2.AuthState;
import util.DeviceInfoStore;

public final class InitTask implements Runnable {
    public final OneKeyLoginManager manager;
    public final int mode;

    public InitTask(OneKeyLoginManager oneKeyLoginManager) {
        this.manager = oneKeyLoginManager;
        this.mode = 1;
    }

    @Override
    public final void run() {
        DeviceInfoStore.putString(this.manager.context, "uuid", "");
        AuthState.phoneInfoStatus.set(0);
        // -20 is the most favorable nice value, so the rest of this run is scheduled ahead of
        // normal-priority threads.
        Process.setThreadPriority(-20);
        LoginConfigStore.getInstance().loadConfig(this.mode, SystemClock.uptimeMillis(), System.currentTimeMillis());
    }
}
