package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;

/**
 * One-shot 3.6 s timer; interval equals total, so onTick does no work. While a touch is flagged it
 * skips hiding outright rather than postponing.
 */
public final class AutoDismissTimer extends CountDownTimer {

    public final View anchorView;
    public final PopupWindow popupWindow;

    public AutoDismissTimer(View anchorView, PopupWindow popupWindow) {
        super(3600, 3600);
        this.anchorView = anchorView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (PopupDismisser.touching) {
            return;
        }
        PopupDismisser.hidePopup(anchorView, popupWindow);
    }
}
