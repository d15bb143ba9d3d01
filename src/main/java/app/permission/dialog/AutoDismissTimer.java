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

    public AutoDismissTimer(View view, PopupWindow window) {
        super(3600L, 3600L);
        this.view = view;
        this.window = window;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (!NewMessagePopup.touchActive) {
            NewMessagePopup.slideUpAndDismiss(view, window);
        }
    }
}
