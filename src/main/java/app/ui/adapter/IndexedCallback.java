/*
 * Confirm-dialog callback tied to one row: confirming passes the stored position to
 * ProfitListAdapter.onExchangeClicked, and cancelling does nothing.
 */
package app.ui.adapter;

import app.dialog3.SecondConfirmDialog;

public final class IndexedCallback implements SecondConfirmDialog.ConfirmCallback {
    public final ProfitListAdapter adapter;
    public final int position;

    public IndexedCallback(ProfitListAdapter profitListAdapter, int position) {
        this.adapter = profitListAdapter;
        this.position = position;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        this.adapter.onExchangeClicked(this.position);
    }
}
