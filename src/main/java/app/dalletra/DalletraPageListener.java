package app.dalletra;

import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.user.dalletra.DalletraActivity;

/**
 * 福利滑页监听器
 */
public final class DalletraPageListener extends ViewPager2.OnPageChangeCallback {

    /**
     * Kept so page changes can be forwarded to the activity's tab bar.
     */
    public final DalletraActivity activity;

    public DalletraPageListener(final DalletraActivity activity) {
        this.activity = activity;
    }

    /**
     * Called after the user swipes and after programmatic page changes.
     */
    @Override
    public final void onPageSelected(final int position) {
        super.onPageSelected(position);
        // 用户左右滑动VIEW PAGER 同步UI
        // The false argument is passed through to selectTab for swipe-driven changes.
        activity.selectTab(position, false);
    }

}
