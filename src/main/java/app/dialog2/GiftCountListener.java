/*
 * Click handler that picks a preset gift count on the GiftDialog it holds: index 0 sets the count
 * to 1 and any other index sets it to 520, through setGiftCount.
 */
package app.dialog2;

import android.view.View;

public final class GiftCountListener implements View.OnClickListener {
    public final int index;
    public final GiftDialog dialog;

    @Override
    public final void onClick(View v) {
        int i = this.index;
        GiftDialog giftDialog = this.dialog;
        switch (i) {
            case 0:
                giftDialog.setGiftCount(1);
                return;
            default:
                giftDialog.setGiftCount(520);
                return;
        }
    }

    public GiftCountListener(GiftDialog giftDialog, int i) {
        this.index = i;
        this.dialog = giftDialog;
    }
}
