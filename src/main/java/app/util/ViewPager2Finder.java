/*
 * Pre-draw listener that finds the nearest ViewPager2 ancestor of a NestedScrollableHost and
 * stores it in the host's viewPager field. It then unregisters itself, so the search runs on only
 * one pre-draw.
 */
package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.common.NestedScrollableHost;

public final class ViewPager2Finder implements ViewTreeObserver.OnPreDrawListener {
    public final NestedScrollableHost host;

    public ViewPager2Finder(NestedScrollableHost nestedScrollableHost) {
        this.host = nestedScrollableHost;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        NestedScrollableHost nestedScrollableHost = this.host;
        View parent = (View) nestedScrollableHost.getParent();
        // Walk up the view tree until a ViewPager2 or the topmost view is reached
        while (parent != null && !(parent instanceof ViewPager2) && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        // If the climb ends on a view that is not a ViewPager2, or the host has no parent,
        // viewPager is set to null.
        nestedScrollableHost.viewPager = parent instanceof ViewPager2 ? (ViewPager2) parent : null;
        nestedScrollableHost.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels the current drawing pass.
        return false;
    }
}
