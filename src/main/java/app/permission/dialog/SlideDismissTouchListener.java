/*
 * Lets the user drag the new-message banner up and down. On release it either keeps the banner
 * with a restarted 3.6 s auto-hide or slides it away. The current timer is held in
 * autoDismissTimer and cancelled on each new touch-down.
 */
package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

public final class SlideDismissTouchListener implements View.OnTouchListener {

    public final View view;
    public final PopupWindow window;

    public float startRawY;
    public float startTranslationY;
    public boolean moved;
    public CountDownTimer autoDismissTimer;

    public SlideDismissTouchListener(View view, PopupWindow window) {
        super();
        this.view = view;
        this.window = window;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Action 0 is touch-down; returning false here leaves the down event to the view's own
        // click handling.
        if (action == 0) {
            if (this.autoDismissTimer != null) {
                this.autoDismissTimer.cancel();
                this.autoDismissTimer = null;
            }
            NewMessagePopup.touchActive = true;
            this.moved = false;
            this.startRawY = event.getRawY();
            this.startTranslationY = v.getTranslationY();
            return this.moved;
        } else if (action == 1) {
            float newTranslationY = this.startTranslationY + (event.getRawY() - this.startRawY);
            // On release (action 1), ending 60 or more from 260 counts as moved. For example, 150
            // is 110 away and dismisses, while 230 is 30 away and only restarts the idle timer.
            // Anything above 260 is snapped back to y 260.
            this.moved = Math.abs(newTranslationY - 260.0f) >= 60.0f;
            if (newTranslationY > 260.0f) {
                this.view.animate().y(260.0f).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                this.autoDismissTimer = new SlideDismissTimerFromDrag(this);
                this.autoDismissTimer.start();
            } else if (this.moved) {
                NewMessagePopup.slideUpAndDismiss(this.view, this.window);
            } else {
                this.autoDismissTimer = new SlideDismissTimerFromIdle(this);
                this.autoDismissTimer.start();
            }
            // Returning true after a move keeps the up event from the view, so a drag does not
            // also fire the banner's click.
            return this.moved;
        } else if (action != 2) {
            return this.moved;
        } else {
            event.getRawY();
            float newTranslationY = this.startTranslationY + (event.getRawY() - this.startRawY);
            // Action 2 is a move: the banner follows the finger but is clamped at 500 px down.
            if (newTranslationY > 500.0f) {
                v.setTranslationY(500.0f);
                return this.moved;
            }
            v.setTranslationY(newTranslationY);
            return this.moved;
        }
    }
}
