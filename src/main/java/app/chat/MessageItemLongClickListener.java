/*
 * Opens the long-click dialog for a message list row: it marks the item pinned, refreshes the row,
 * then shows the dialog in mode 0 on the adapter's fragment with a MessageActionCallback2 that
 * receives the choice and clears the mark.
 */
package app.chat;

import android.view.View;

import app.dialog2.MessageLongClickObserver;
import app.base2.DismissDialogFragment;

import com.belneza.sunshine.message.model.MessageListItem;

public final class MessageItemLongClickListener implements View.OnLongClickListener {
    public final MessageListAdapter2 adapter;
    public final MessageListItem item;
    public final int position;

    public MessageItemLongClickListener(MessageListAdapter2 adapter, MessageListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageListAdapter2 adapter = this.adapter;
        MessageListItem item = this.item;
        int adapterPosition = this.position;
        // Setting the flag before the dialog opens lets the row show its pressed state while the
        // dialog is up.
        item.isPinned = true;
        adapter.notifyItemChanged(adapterPosition);
        // The item's deleted flag is handed to the dialog observer along with the callback.
        boolean isDeleted = item.isDeleted;
        MessageActionCallback2 callback = new MessageActionCallback2(adapter, item, adapterPosition);
        DismissDialogFragment.observe(adapter.fragment, new MessageLongClickObserver(0, adapter.fragment, callback, isDeleted));
        // Returning true consumes the long press.
        return true;
    }
}
