/*
 * Routes clicks on BillActivity views by actionId: 0 finishes the activity, and any other value
 * calls selectType(2). Each view that uses it gets its own instance with its own actionId.
 */
package app.wallet;

import android.view.View;

import com.belneza.sunshine.user.wallet.BillActivity;

public final class BillClickListener implements View.OnClickListener {
    public final int actionId;
    public final BillActivity activity;

    public BillClickListener(BillActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                activity.selectType(2);
                break;
            }
        }
    }
}
