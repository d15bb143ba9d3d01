/*
 * Receives AccostGuard's result and appends the returned message to the chat screen it was built
 * for.
 */
package app.message;

import com.belneza.sunshine.message.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import chat.AccostGuard;

/**
 * Shows the balance notice that AccostGuard put into the chat; null means none was added.
 */
public final class ConfirmClickListener implements AccostGuard.ReceiveCallback {
    public final IMChatActivity activity;

    public ConfirmClickListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(V2TIMMessage message) {
        // The reply can arrive after the screen is destroyed; then the message is dropped instead
        // of appended.
        if (message != null && !activity.isDestroyed()) {
            IMChatActivity.appendMessage(activity, message);
        }
    }
}
