/*
 * Deferred action run against the entrance activity: mode 0 opens the home tabs through
 * LoginHelper, and any other mode calls autoLogin instead.
 */
package app.click;

import app.login.LoginHelper;

import com.belneza.sunshine.SLEntranceActivity;

// 入口延迟任务
public final class EntranceTask implements Runnable {

    public final int mode;
    public final SLEntranceActivity activity;

    public EntranceTask(SLEntranceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 returns right after opening the home tabs, so the activity's autoLogin is reached
        // only by other modes.
        switch(this.mode) {
            case 0:
                LoginHelper.startHomeTabs(this.activity);
                return;
        }

        this.activity.autoLogin();
    }
}
