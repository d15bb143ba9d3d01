/*
 * Reports each settled page of BillActivity's ViewPager2 to switchTab, with false as the second
 * argument. The scroll-progress and scroll-state callbacks only call the base implementations and
 * add no behaviour.
 */
package app.wallet;

import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.user.wallet.BillActivity;

public final class BillPageListener extends ViewPager2.OnPageChangeCallback {

    public final BillActivity activity;

    public BillPageListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.switchTab(position, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }
}
