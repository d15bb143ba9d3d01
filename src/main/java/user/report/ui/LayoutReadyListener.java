/*
 * Scrolls the report history page to its bottom on each global layout pass while the reply text
 * field has focus.
 */
package user.report.ui;

import android.view.ViewTreeObserver;

/**
 * Keeps the editor in view: when the layout changes (the keyboard opens) while the text field
 * has focus, the page scrolls to the bottom.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReportHistoryFragment fragment;

    public LayoutReadyListener(ReportHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // binding is checked first because it may be null when no view is bound.
        if (fragment.binding != null && fragment.binding.bottom.bottomTextEt.hasFocus()) {
            fragment.binding.scrollView.fullScroll(android.view.View.FOCUS_DOWN);
        }
    }
}
