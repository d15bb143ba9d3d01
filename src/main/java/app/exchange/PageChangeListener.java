/*
 * Forwards page changes from a ViewPager2 to the profit detail activity: selecting a page calls
 * switchTab with that position and false, so swiping moves the activity's tab. Scroll-state and
 * scroll-offset events only reach the base callback.
 */
package app.exchange;

import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.user.profit.ProfitDetailActivity;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final ProfitDetailActivity activity;

   public PageChangeListener(ProfitDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      super.onPageScrollStateChanged(state);
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels);
   }

   @Override
   public final void onPageSelected(int position) {
      super.onPageSelected(position);
      this.activity.switchTab(position, false);
   }
}
