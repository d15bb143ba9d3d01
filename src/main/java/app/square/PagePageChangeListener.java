/*
 * Keeps SquareTabFragment's tabs in step with ViewPager2 swipes by calling selectTab with the new
 * page index and false.
 */
package app.square;

import androidx.viewpager2.widget.ViewPager2;

public final class PagePageChangeListener extends ViewPager2.OnPageChangeCallback {
	public final SquareTabFragment host;

	public PagePageChangeListener(SquareTabFragment squareTabFragment) {
		this.host = squareTabFragment;
	}

	@Override
	public final void onPageSelected(int i) {
		super.onPageSelected(i);
		SquareTabFragment squareTabFragment = this.host;
		squareTabFragment.selectTab(i, false);
	}
}
