/*
 * Handles the options of the long-press menu on an intimate-list row. onCancel, onTopClick and
 * onRemark clear the row's longPressed flag and redraw that position, which removes the highlight
 * IntimateListAdapter draws for it. Pinning and remarks then continue only if the adapter has a
 * listener. Pinning chooses set or cancel by the item's top flag, and remarks open an InputDialog
 * filled with the user's name.
 */
package app.chat;

import androidx.fragment.app.Fragment;

import app.call2.Downloader;
import app.data.AccountInfo;
import app.dialog2.MessageLongClickDialog;
import app.destiny.EditCallback;
import app.message.IntimateFragmentListener;
import app.remark.RemarkInputCallback;
import app.textinput.InputDialog;

import java.util.TreeMap;

public final class TopActionCallback implements MessageLongClickDialog.Listener {

    public final IntimateListAdapter adapter;

    public final AccountInfo item;

    public final int position;

    public TopActionCallback(int position, IntimateListAdapter adapter, AccountInfo item) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onCancel() {
        // Cancel skips the redraw when the flag is already false.
        if (!item.longPressed) {
            return;
        }
        item.longPressed = false;
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onTopClick() {
        item.longPressed = false;
        adapter.notifyItemChanged(position);

        IntimateListAdapter.Listener listener = adapter.listener;
        if (listener != null) {
            final TreeMap<String, Object> params = new TreeMap<>();
            params.put("friend_user_id", item.userId);
            // item.top is not changed here. EditCallback with code 1 receives the item and
            // position to handle the response.
            Downloader.postAsync(item.top ? "friend/cancel-top" : "friend/set-top", params,
                    new EditCallback(position, 1, item));
        }
    }

    @Override
    public final void onRemark() {
        item.longPressed = false;
        adapter.notifyItemChanged(position);

        IntimateListAdapter.Listener listener = adapter.listener;
        if (listener != null) {
            // The listener must be an IntimateFragmentListener, because its fragment's child
            // fragment manager hosts the remark dialog.
            final Fragment fragment = ((IntimateFragmentListener) listener).fragment;
            InputDialog.checkFriend2(item.userId);
            InputDialog dialog = new InputDialog();
            // Remarks have a maxLength of 8. The current user name is filled in after showNow,
            // once the dialog is showing.
            dialog.maxLength = 8;
            dialog.initialText = "\u8bf7\u8bbe\u7f6e\u5907\u6ce8";
            dialog.listener = new RemarkInputCallback(position, fragment, item);
            dialog.showNow(fragment.getChildFragmentManager(), "set_remark");
            dialog.setInputText(item.userName);
        }
    }

    @Override
    public final void onDelete() {
    }
}
