/*
 * Turns the text confirmed in a row's remark dialog into one friend-notes request for the row's
 * role, whose reply goes to UserNameCallback.
 */
package app.message;

import android.text.TextUtils;

import com.belneza.sunshine.message.model.MessageListItem;

import java.util.TreeMap;

import app.call2.Downloader;
import app.textinput.InputDialog;

/**
 * The remark dialog of a MessageListFragment row: an empty remark removes the notes, any other
 * text is saved as them; UserNameCallback applies the server's answer.
 */
public final class RemarkCallback implements InputDialog.InputCallback {
    public final MessageListFragment fragment;
    public final MessageListItem item;
    public final int position;
    public final int kind;

    public RemarkCallback(MessageListFragment fragment, MessageListItem item, int position, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onConfirm(String text) {
        // A TreeMap keeps the parameters in key order.
        TreeMap params = new TreeMap<>();
        params.put("friend_user_id", item.role);
        // Null or empty text counts as clearing: no notes parameter and the cancel endpoint.
        boolean save = !TextUtils.isEmpty(text);
        if (save) {
            params.put("notes", text);
        }
        // save and text go to the callback so it knows whether the name was set or cleared.
        Downloader.postAsync(save ? "friend/set-notes" : "friend/cancel-notes", params, new UserNameCallback(save, item, text));
    }

    @Override
    public void onCancel() {
    }
}
