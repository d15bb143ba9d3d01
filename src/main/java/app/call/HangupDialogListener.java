/*
 * Receives the answer from the hang-up confirmation dialog that CallActionClickListener2 opens;
 * onConfirm does nothing, so only onCancel acts.
 */
package app.call;

import app.chat3.ChatStreamOps;
import app.dialog3.SecondConfirmDialog;

public final class HangupDialogListener implements SecondConfirmDialog.ConfirmCallback {
    public final BeautyCallFragment callFragment;

    public HangupDialogListener(BeautyCallFragment callFragment) {
        this.callFragment = callFragment;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() { // 发起挂断
        // As on the direct hang-up path, stream operation 31 is sent with the peer's email before
        // the engine hangs up.
        ChatStreamOps.sendStreamOperate(31,callFragment.peerDetail.email);
        callFragment.callEngine.hangup(null);
    }
}
