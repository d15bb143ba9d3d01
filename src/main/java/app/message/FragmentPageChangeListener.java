package app.message;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the tab selection in step with swipes. It passes false, unlike tab taps, which pass true.
 */
public final class FragmentPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MessageHomeFragment fragment;

    public FragmentPageChangeListener(MessageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        MessageHomeFragment messageHomeFragment = this.fragment;
        messageHomeFragment.selectTab(position, false);
    }
}
