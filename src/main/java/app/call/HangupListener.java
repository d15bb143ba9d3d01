/*
 * Confirmation callback that ends the call from the dialog's cancel action. It reports stream
 * operation 31 for the peer's email, then hangs up the engine with no completion callback.
 * Confirming does nothing.
 */
package app.call;

import app.chat3.ChatStreamOps;
import app.dialog3.SecondConfirmDialog;

public final class HangupListener implements SecondConfirmDialog.ConfirmCallback {

    public final CallAudioFragment fragment;

    public HangupListener(CallAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
        CallAudioFragment callFragment = fragment;
        ChatStreamOps.sendStreamOperate(31, callFragment.callInfo.email);
        callFragment.callEngine.hangup(null);
    }
}
