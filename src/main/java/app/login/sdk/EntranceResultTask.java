/*
 * Delivers an entrance result to the entrance activity once. Result code 1022 turns on location in
 * the User singleton and builds the one-key login view, any other code opens the main activity,
 * and the listener is then cleared.
 */
package app.login.sdk;

import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.singleton.User;

import java.lang.ref.Reference;

import listener.ActivityListener;

public final class EntranceResultTask implements Runnable {
    public final OneKeyLoginManager manager;
    public final int resultCode;

    public EntranceResultTask(OneKeyLoginManager oneKeyLoginManager, int i, String str) {
        this.manager = oneKeyLoginManager;
        this.resultCode = i;
    }

    @Override
    public final void run() {
        OneKeyLoginManager oneKeyLoginManager = this.manager;
        ActivityListener activityListener = oneKeyLoginManager.entranceListener;
        if (activityListener != null) {
            // entranceListener must be an SLEntranceActivity.ActivityRefHolderA, or this cast
            // throws ClassCastException.
            Reference activityRef = ((SLEntranceActivity.ActivityRefHolderA) activityListener).activityRef;
            SLEntranceActivity sLEntranceActivity;
            if (activityRef != null) {
                sLEntranceActivity = (SLEntranceActivity) activityRef.get();
            } else {
                sLEntranceActivity = null;
            }
            if (sLEntranceActivity != null) {
                if (this.resultCode == 1022) {
                    User.getInstance().isLocationEnabled = true;
                    sLEntranceActivity.buildOneKeyLoginView();
                } else {
                    sLEntranceActivity.openMainActivity();
                }
            }
            // Cleared even when the activity was already gone, so running another task does
            // nothing until a new listener is set.
            oneKeyLoginManager.entranceListener = null;
        }
    }
}
