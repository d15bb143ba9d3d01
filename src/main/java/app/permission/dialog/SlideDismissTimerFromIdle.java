/*
 * One-shot 3.6 s timer started after a short touch leaves the banner near its rest position.
 * Unlike AutoDismissTimer, it hides the banner without checking touchActive.
 */
package app.permission.dialog;

import android.os.CountDownTimer;

public final class SlideDismissTimerFromIdle extends CountDownTimer {

    public final SlideDismissTouchListener listener;

    public SlideDismissTimerFromIdle(SlideDismissTouchListener listener) {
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
