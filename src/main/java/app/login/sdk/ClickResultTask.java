/*
 * Runs a login-button result against the entrance activity. When resultListener is set, it
 * resolves the activity from the listener's reference. Result code 1000 and its message go to a
 * UiTaskRunnable on ThreadPoolManager, and any other code opens the main activity. It then makes
 * the login button clickable again.
 */
package app.login.sdk;

import android.view.View;

import com.belneza.sunshine.SLEntranceActivity;

import java.lang.ref.Reference;

import listener.ProtocolListener;
import app.call2.ThreadPoolManager;
import app.schedule.UiTaskRunnable;

public final class ClickResultTask implements Runnable {
    public final OneKeyLoginManager manager;
    public final int resultCode;
    public final String message;

    public ClickResultTask(OneKeyLoginManager oneKeyLoginManager, int i, String str) {
        this.manager = oneKeyLoginManager;
        this.resultCode = i;
        this.message = str;
    }

    @Override
    public final void run() {
        OneKeyLoginManager oneKeyLoginManager = this.manager;
        ProtocolListener protocolListener = oneKeyLoginManager.resultListener;
        if (protocolListener != null) {
            // resultListener must be an SLEntranceActivity.ActivityRefHolderB; any other
            // implementation makes this cast throw ClassCastException.
            Reference activityRef = ((SLEntranceActivity.ActivityRefHolderB) protocolListener).activityRef;
            SLEntranceActivity sLEntranceActivity;
            if (activityRef != null) {
                sLEntranceActivity = (SLEntranceActivity) activityRef.get();
            } else {
                sLEntranceActivity = null;
            }
            if (sLEntranceActivity != null) {
                if (this.resultCode == 1000) {
                    ThreadPoolManager.getInstance().execute(new UiTaskRunnable(1, this.message, sLEntranceActivity));
                } else {
                    sLEntranceActivity.openMainActivity();
                }
            }
            // The button is re-enabled even when the activity is already gone, but not when
            // resultListener is null.
            View view = oneKeyLoginManager.loginButton;
            if (view != null) {
                view.setClickable(true);
            }
        }
    }
}
