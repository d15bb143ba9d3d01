/*
 * Bridges the call warning dialog's confirm button to the chat screen's startCall.
 */
package app.message;

import app.dialog2.CallWarningDialog;

import com.belneza.sunshine.message.IMChatActivity;

/**
 * Starts the call from the chat once the call warning is confirmed.
 */
public final class CallWarningListener implements CallWarningDialog.ConfirmListener {
    /**
     * The chat screen whose call starts when the warning is confirmed.
     */
    public final IMChatActivity activity;

    public CallWarningListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startCall();
    }
}
