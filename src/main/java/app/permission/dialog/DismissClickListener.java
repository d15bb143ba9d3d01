/*
 * Click handler that dismisses a popup window: mode 0 only closes it, while any other mode also
 * ends the magical match cycle by clearing its shown flag and restarting its interval clock.
 */
package app.permission.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener {

    public final PopupWindow window;

    public final int mode;

    public DismissClickListener(PopupWindow popupWindow, int mode) {
        super();
        this.mode = mode;
        window = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> window.dismiss();
            default -> {
                // Stamping the time here makes checkMagicalMatch measure its next interval from
                // this close.
                MagicalMatchTrigger.popupShown = false;
                MagicalMatchTrigger.lastPauseTime = System.currentTimeMillis();
                PopupWindow popupWindow = window;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    }
}
