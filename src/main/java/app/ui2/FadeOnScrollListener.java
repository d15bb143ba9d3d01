/*
 * Fades a set of views out as the watched view scrolls down, and hides each one once it is fully
 * transparent. Alpha comes only from the scroll offset and the configured range.
 */
package app.ui2;

import android.view.View;

public final class FadeOnScrollListener implements View.OnScrollChangeListener {
    public final int fadeRange;
    public final View[] views;

    public FadeOnScrollListener(int fadeRange, View[] views) {
        this.views = views;
        this.fadeRange = fadeRange;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View[] views = this.views;
        if (views == null) {
            return;
        }
        // The current offset is read from the view itself, not from the scrollY argument.
        int scrollY1 = v.getScrollY();
        int fadeRange = this.fadeRange;
        // For example, with a range of 200, scrollY 50 gives 0.75 and scrollY 250 gives 0, since
        // max() clamps negatives. A range of 0 divides by zero.
        float alpha = Math.max(0.0f, (fadeRange - scrollY1) * 1.0f / fadeRange);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setAlpha(alpha);
            int visibility = alpha == 0f ? View.INVISIBLE : View.VISIBLE;
            // Visibility is set only when it changes, which avoids redundant calls on every scroll
            // event.
            if (visibility != view.getVisibility()) {
                view.setVisibility(visibility);
            }
        }
    }
}
