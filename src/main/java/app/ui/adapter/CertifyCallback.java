/*
 * Confirm-dialog callback that, on confirm, starts CertifyActivity without extras from the profit
 * adapter's activity; cancelling does nothing.
 */
package app.ui.adapter;

import app.dialog3.SecondConfirmDialog;
import app.util.AppHelper;
import com.belneza.sunshine.user.CertifyActivity;

public final class CertifyCallback implements SecondConfirmDialog.ConfirmCallback {
    public final ProfitListAdapter adapter;

    public CertifyCallback(ProfitListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        AppHelper.startActivityWithExtras(this.adapter.fragment, CertifyActivity.class, null);
    }
}
