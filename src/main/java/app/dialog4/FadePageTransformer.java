/*
 * Fades ViewPager2 pages by offset: alpha is 1 when centred, 0.5 at ±0.5, and 0 from one page
 * away.
 */
package app.dialog4;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class FadePageTransformer implements ViewPager2.PageTransformer {
    @Override
    public final void transformPage(View page, float offset) {
        page.setAlpha(1f - Math.min(1f, Math.abs(offset)));
    }
}
