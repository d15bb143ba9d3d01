/*
 * Deferred action run against the entrance activity: mode 0 opens the gender step of login, and
 * any other mode calls autoLogin.
 */
package app.click;

import app.login.LoginHelper;

import com.belneza.sunshine.SLEntranceActivity;

// 入口弹窗延迟任务
public final class EntranceDialogTask implements Runnable {

    public final int mode;
    public final SLEntranceActivity activity;

    public EntranceDialogTask(SLEntranceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 returns right after opening the gender page, so autoLogin runs only for other
        // modes, for example mode 1.
        switch(this.mode) {
            case 0:
                LoginHelper.startLoginGender(this.activity);
                return;
        }

        this.activity.autoLogin();
    }
}
