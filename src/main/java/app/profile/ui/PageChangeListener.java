/*
 * Keeps the tab row in step with swipes: each page selected in the ViewPager2 goes to selectTab
 * with false, while tab clicks pass true.
 */
package app.profile.ui;

import androidx.viewpager2.widget.ViewPager2;

/**
 * # 类名: PageChangeListener
 * 切换页面时同步选中Tab
 *
 **/

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final UserDetailFragment fragment;

    public PageChangeListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.selectTab(position, false);
    }
}
