/*
 * Long-press handler for a message list row. It marks the item and redraws the row, then opens a
 * dialog through DismissDialogFragment.observe on the adapter's fragment. The dialog receives a
 * MessageActionCallback for this item and position, along with the item's deleted state.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.base2.DismissDialogFragment;
import app.dialog2.MessageLongClickObserver;
import com.belneza.sunshine.message.model.MessageListItem;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageListAdapter adapter;
    public final MessageListItem item;
    public final int position;

    public MessageLongClickListener(MessageListAdapter adapter, MessageListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageListAdapter messageListAdapter = this.adapter;
        MessageListItem messageListItem = this.item;
        // isPinned is set and the row is notified before the dialog opens, so the row redraws with
        // the flag already set.
        messageListItem.isPinned = true;
        int i = this.position;
        messageListAdapter.notifyItemChanged(i);
        // isDeleted is read once here, and the dialog receives this value rather than any later
        // change.
        boolean deleted = messageListItem.isDeleted;
        MessageActionCallback messageActionCallback = new MessageActionCallback(messageListAdapter, messageListItem, i);
        Fragment fragment = messageListAdapter.fragment;
        DismissDialogFragment.observe(fragment, new MessageLongClickObserver(0, fragment, messageActionCallback, deleted));
        // Returning true consumes the long press, so no click is delivered for the same gesture.
        return true;
    }
}
