/*
 * Forwards each settled ViewPager2 page to NobleFragment.selectTab with updatePager false, so a
 * swipe updates the tab header without moving the pager again.
 */
package app.noble;

import androidx.viewpager2.widget.ViewPager2;

public final class NoblePageListener extends ViewPager2.OnPageChangeCallback {
    public final NobleFragment owner;

    public NoblePageListener(NobleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        int defaultIndex = NobleFragment.DEFAULT_INDEX;
        owner.selectTab(position, false);
    }
}
