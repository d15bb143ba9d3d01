/*
 * Click handler for GiftDialog: index 0 shows the preset count panel, and any other index sets the
 * count to 188, which hides the panel again through setGiftCount.
 */
package app.dialog2;

import android.view.View;

public final class SelectToggleListener implements View.OnClickListener {
    public final int index;
    public final GiftDialog dialog;

    @Override
    public final void onClick(View v) {
        int i = this.index;
        GiftDialog giftDialog = this.dialog;
        switch (i) {
            case 0:
                giftDialog.selectContainer.setVisibility(View.VISIBLE);
                return;
            default:
                giftDialog.setGiftCount(188);
                return;
        }
    }

    public SelectToggleListener(GiftDialog giftDialog, int i) {
        this.index = i;
        this.dialog = giftDialog;
    }
}
