/*
 * Keeps the title tabs of WealthCharmFragment in step with swipes on its ViewPager2.
 */
package app.charm;

import androidx.viewpager2.widget.ViewPager2;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final WealthCharmFragment owner;

    public TabPageChangeCallback(WealthCharmFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        WealthCharmFragment owner = this.owner;
        // Passing false stops selectTab from calling setCurrentItem again for the page the pager
        // already shows.
        owner.selectTab(position, false);
    }
}
