/*
 * Applies one of three actions to a GiftDialog, chosen by the code given at construction: 0
 * switches to tab 0, 1 hides selectContainer with GONE so it takes no space, and any other code
 * sets the gift count to 66.
 */
package app.dialog2;

import android.view.View;

public final class GiftOptionClickListener implements View.OnClickListener {
    public final GiftDialog target;
    public final int action;
    public GiftOptionClickListener(GiftDialog target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public void onClick(View v) {
        int i = this.action;
        GiftDialog dialog = target;
        switch (i) {
            case 0:
                dialog.selectTab(0, true);
                break;
            case 1:
                dialog.selectContainer.setVisibility(View.GONE);
                break;
            default:
                dialog.setGiftCount(66);
                break;
        }
    }
}
