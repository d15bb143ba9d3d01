/*
 * One-shot 3.6 s timer started after the banner is dragged down and snapped back. When it ends, it
 * slides the listener's banner up and dismisses it.
 */
package app.permission.dialog;

import android.os.CountDownTimer;

public final class SlideDismissTimerFromDrag extends CountDownTimer {

    public final SlideDismissTouchListener listener;

    public SlideDismissTimerFromDrag(SlideDismissTouchListener listener) {
        super(3600L, 3600L);
        this.listener = listener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        SlideDismissTouchListener listener = this.listener;
        NewMessagePopup.slideUpAndDismiss(listener.view, listener.window);
    }
}
