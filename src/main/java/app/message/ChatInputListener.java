/*
 * Holds the chat screen for the emoji grid; it implements the grid's select listener, with that
 * screen as its only state.
 */
package app.message;

import app.chat.EmojiAdapter;

import com.belneza.sunshine.message.IMChatActivity;

/**
 * The chat's emoji grid listener: a picked emoji goes to the end of the input field.
 */
public final class ChatInputListener implements EmojiAdapter.EmojiSelectListener {
    public final IMChatActivity activity;

    public ChatInputListener(IMChatActivity activity) {
        this.activity = activity;
    }
}
