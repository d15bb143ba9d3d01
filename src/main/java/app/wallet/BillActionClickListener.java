/*
 * Routes clicks on BillActivity views by actionId: 0 calls switchTab(0, true), and any other value
 * opens the date picker. Several views can share this class, each built with its own actionId.
 */
package app.wallet;

import android.view.View;

import com.belneza.sunshine.user.wallet.BillActivity;

public final class BillActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final BillActivity activity;

    public BillActionClickListener(BillActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                activity.switchTab(0, true);
                break;
            }
            default: {
                activity.showDatePicker();
                break;
            }
        }
    }
}
