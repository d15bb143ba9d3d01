/*
 * Clears the chat activity's sendingGift flag when a gift send reports success; a failed result
 * and onSent leave the flag as it is.
 */
package app.message;

import chat.GiftSender;

import com.belneza.sunshine.message.IMChatActivity;

public final class ChatSendCallback implements GiftSender.GiftSendCallback {
    public final IMChatActivity activity;
    public ChatSendCallback(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult5(boolean success, boolean flag, String message) {
        if (success) {
            activity.sendingGift = false;
        }
    }

    @Override
    public void onSent() {
    }
}
