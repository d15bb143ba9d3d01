/*
 * Keeps the relation screen's tabs in step with its ViewPager2: each page selection calls
 * selectTab with the new position and false. The scroll-state and scroll-offset overrides only
 * call the base implementation.
 */
package app.profile2;

import androidx.viewpager2.widget.ViewPager2;

// ViewPager2监听 ----------------------------------------------------------------------------------------------------
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    
    public final UserRelationFragment fragment;
    
    public PageChangeListener(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }
    
    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.selectTab(position, false);
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }
    
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
