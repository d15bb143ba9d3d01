/*
 * Passes each ViewPager2 page selection to EasyHelloDialog.selectPage with animate false, so a
 * swipe updates the background and the saved index without moving the pager again.
 */
package app.dialog2;

import androidx.viewpager2.widget.ViewPager2;

public final class GreetPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final EasyHelloDialog owner;

    public GreetPageChangeCallback(EasyHelloDialog builder) {
        super();
        this.owner = builder;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        owner.selectPage(position,false);
    }
}
