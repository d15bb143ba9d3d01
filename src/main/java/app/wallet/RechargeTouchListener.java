/*
 * Plays showAnimator on the first move event and hideAnimator on the first non-move event after
 * that. The activity's loaded flag keeps each animator from restarting on every event in the same
 * phase.
 */
package app.wallet;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.belneza.sunshine.user.wallet.RechargeActivity;

public final class RechargeTouchListener
        implements View.OnTouchListener {
    public final RechargeActivity activity;
    public final ObjectAnimator showAnimator, hideAnimator;

    public RechargeTouchListener(RechargeActivity activity, ObjectAnimator showAnimator, ObjectAnimator hideAnimator) {
        this.activity = activity;
        this.showAnimator = showAnimator;
        this.hideAnimator = hideAnimator;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int NO_FLAGS = RechargeActivity.NO_FLAGS;
        RechargeActivity activity = this.activity;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!activity.loaded) {
                activity.loaded = true;
                showAnimator.start();
            }
        } else if (activity.loaded) {
            activity.loaded = false;
            hideAnimator.start();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
