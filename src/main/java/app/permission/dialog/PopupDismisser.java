/*
 * Hides a popup by sliding its anchor view up to y -260 over 350 ms after a 100 ms delay, then
 * dismissing the PopupWindow when a 400 ms timer finishes. Its static touching and dismissing
 * flags are shared process-wide; DragToDismissListener sets touching on each touch down.
 */
package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

public final class PopupDismisser {
    public static boolean dismissing = false;
    public static boolean touching = false;

    public static void hidePopup(View anchorView, PopupWindow popupWindow) {
        dismissing = false;
        anchorView.animate()
                .y(-260)
                .setDuration(350)
                .setStartDelay(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        new CountDownTimer(400, 400) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                popupWindow.dismiss();
            }
        }.start();
    }
}
