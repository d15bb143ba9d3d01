/*
 * Binds send handling to one chat screen; a SendListener holds its sender, so the listener reaches
 * the screen as this$0.activity.
 */
package app.message;

import com.belneza.sunshine.message.IMChatActivity;

/**
 * Sends from one chat screen; SendListener reaches that screen through this$0.
 */
public final class ChatMessageSender {
    public final IMChatActivity activity;

    public ChatMessageSender(IMChatActivity activity) {
        this.activity = activity;
    }

    public static final class SendListener {
        public final ChatMessageSender this$0;

        public SendListener(ChatMessageSender sender) {
            this.this$0 = sender;
        }
    }
}
