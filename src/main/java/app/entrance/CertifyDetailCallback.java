/*
 * When a SecondConfirmDialog is confirmed, marks the certify-detail activity as submitted and then
 * starts face verification; cancelling does nothing.
 */
package app.entrance;

import app.dialog3.SecondConfirmDialog;

import com.belneza.sunshine.user.CertifyDetailActivity;

public final class CertifyDetailCallback implements SecondConfirmDialog.ConfirmCallback {
    public final CertifyDetailActivity host;

    public CertifyDetailCallback(CertifyDetailActivity activity) {
        this.host = activity;
    }

    @Override
    public void onConfirm() {
        host.isSubmitted = true;
        host.startFaceVerify();
    }

    @Override
    public void onCancel() {
    }
}
