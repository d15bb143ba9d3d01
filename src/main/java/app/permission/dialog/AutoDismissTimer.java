package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A 3600 ms auto-dismiss for the banner. Skipped once the user has touched it, because the touch
 * listener's own timers then handle dismissal.
 */
public final class AutoDismissTimer extends CountDownTimer {

    public final View view;
    public final PopupWindow window;
    /**
     * Set for the followed-user popup, whose touch flag and hiding live in PopupDismisser. While a
     * touch is flagged it skips hiding outright rather than postponing.
     */
    public final boolean followPopup;

    public AutoDismissTimer(View view, PopupWindow window) {
        this(view, window, false);
    }

    public AutoDismissTimer(View view, PopupWindow window, boolean followPopup) {
        super(3600L, 3600L);
        this.view = view;
        this.window = window;
        this.followPopup = followPopup;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (followPopup) {
            if (!PopupDismisser.touching) {
                PopupDismisser.hidePopup(view, window);
            }
        } else if (!NewMessagePopup.touchActive) {
            NewMessagePopup.slideUpAndDismiss(view, window);
        }
    }
}
