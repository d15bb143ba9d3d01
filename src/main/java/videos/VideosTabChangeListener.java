/*
 * Restyles the tab titles through selectTab each time the pager selects a page.
 */
package videos;

import androidx.viewpager2.widget.ViewPager2;

public final class VideosTabChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VideosTabsFragment fragment;

    public VideosTabChangeListener(VideosTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // force is false because the pager already shows this page.
        fragment.selectTab(position, false);
    }
}
