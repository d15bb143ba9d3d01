/*
 * Click handler for GiftDialog: index 0 opens RechargeActivity from the dialog's context, and any
 * other index sets the gift count to 666. GiftDialog gives index 0 to its recharge text and 1 to
 * the 666 button.
 */
package app.dialog2;

import android.content.Intent;
import android.view.View;

import com.belneza.sunshine.user.wallet.RechargeActivity;

public final class RechargeClickListener implements View.OnClickListener {
    public final int index;
    public final GiftDialog dialog;

    @Override
    public final void onClick(View v) {
        int i = this.index;
        GiftDialog giftDialog = this.dialog;
        switch (i) {
            case 0:
                giftDialog.startActivity(new Intent(giftDialog.getContext(), RechargeActivity.class));
                return;
            default:
                giftDialog.setGiftCount(666);
                return;
        }
    }

    public RechargeClickListener(GiftDialog giftDialog, int i) {
        this.index = i;
        this.dialog = giftDialog;
    }
}
