/*
 * Applies one of three actions to a GiftDialog, chosen by the code given at construction: 0
 * switches to tab 1, 1 sets the gift count to 3344, and any other code sets it to 10.
 */
package app.dialog2;

import android.view.View;

public final class GiftActionClickListener implements View.OnClickListener {
    public final GiftDialog target;
    public final int action;
    public GiftActionClickListener(GiftDialog target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        int i = this.action;
        GiftDialog dialog = target;
        switch (i) {
            case 0:
                dialog.selectTab(1, true);
                break;
            case 1:
                dialog.setGiftCount(3344);
                break;
            default:
                dialog.setGiftCount(10);
                break;
        }
    }
}
