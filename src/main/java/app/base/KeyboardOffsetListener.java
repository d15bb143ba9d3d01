/*
 * Slides the activity's webView by the change in visible window height since the first layout, so
 * the view follows the soft keyboard.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belneza.sunshine.common.activity.WebviewActivity;

public final class KeyboardOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WebviewActivity activity;

    public KeyboardOffsetListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        this.activity.getWindow().getDecorView().getHeight();
        // Remember the first visible height and move the view by the change since then
        if (this.activity.keyboardOffset == 0) this.activity.keyboardOffset = visibleHeight;
        // keyboardOffset holds the first measured height, with 0 meaning unset. For example, 2000
        // at first and 1200 with the keyboard up gives -800, moving the view up 800 px over 140
        // ms.
        int offset = visibleHeight - this.activity.keyboardOffset;
        View webView = this.activity.webView;
        if (webView != null) {
            webView.animate()
                    .translationY(offset)
                    .setDuration(140)
                    .start();
        }
    }

}
