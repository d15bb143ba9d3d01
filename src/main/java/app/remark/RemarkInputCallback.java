/*
 * Turns the confirmed text of an intimate-list row's remark dialog into one friend-notes request
 * for the row's user, answered by UserRemarkCallback.
 */
package app.remark;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.TreeMap;

import app.call2.Downloader;
import app.data.AccountInfo;
import app.message.UserRemarkCallback;
import app.textinput.InputDialog;

/**
 * The remark dialog of an intimate-list row: an empty remark removes the notes, any other text
 * is saved as them; UserRemarkCallback applies the server's answer to the row.
 */
public final class RemarkInputCallback implements InputDialog.InputCallback {
    public final int position;
    public final Fragment fragment;
    public final AccountInfo item;

    public RemarkInputCallback(int position, Fragment fragment, AccountInfo item) {
        this.position = position;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onConfirm(String text) {
        // A TreeMap keeps the parameters in key order.
        TreeMap params = new TreeMap<>();
        params.put("friend_user_id", item.userId);
        // Null or empty text clears: no notes parameter and the cancel endpoint.
        boolean save = !TextUtils.isEmpty(text);
        if (save) {
            params.put("notes", text);
        }
        // The callback gets save, text and position so it can update the right row either way.
        Downloader.postAsync(save ? "friend/set-notes" : "friend/cancel-notes", params, new UserRemarkCallback(save, item, text, position));
    }

    @Override
    public void onCancel() {
    }
}
