/*
 * Pager callback that passes each newly selected page to GiftDialog.selectTab with z false, so the
 * title styling follows swipes without calling back into the pager.
 */
package app.dialog2;

import androidx.viewpager2.widget.ViewPager2;

public final class GiftPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final GiftDialog dialog;

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        this.dialog.selectTab(i, false);
    }

    public GiftPageChangeCallback(GiftDialog giftDialog) {
        this.dialog = giftDialog;
    }
}
