/*
 * Receives the choice from the long-click dialog opened by MessageItemLongClickListener, which
 * sets isPinned to highlight the row while the dialog is open. Remark and top clear that flag,
 * refresh the row and forward to the adapter's listener; delete only forwards, and cancel only
 * clears the flag. With no listener set, a choice only updates the row.
 */
package app.chat;

import app.dialog2.MessageLongClickDialog;

import com.belneza.sunshine.message.model.MessageListItem;

public final class MessageActionCallback2 implements MessageLongClickDialog.Listener {
    public final MessageListAdapter2 adapter;
    public final MessageListItem item;
    public final int position;

    public MessageActionCallback2(MessageListAdapter2 adapter, MessageListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onDelete() {
        // Delete neither clears isPinned nor refreshes the row before forwarding.
        MessageListAdapter2.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onItemQuaternaryAction(this.item, this.position);
        }
    }

    @Override
    public final void onRemark() {
        // The flag is cleared and the row refreshed before forwarding, so the highlight goes away
        // even when no listener is set.
        this.item.isPinned = false;
        this.adapter.notifyItemChanged(this.position);
        MessageListAdapter2.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onItemSecondaryAction(this.item, this.position);
        }
    }

    @Override
    public final void onTopClick() {
        this.item.isPinned = false;
        this.adapter.notifyItemChanged(this.position);
        MessageListAdapter2.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onItemPrimaryAction(this.item, this.position);
        }
    }

    @Override
    public final void onCancel() {
        // A row already unpinned is left alone, so no needless refresh happens.
        if (!this.item.isPinned) {
            return;
        }
        this.item.isPinned = false;
        this.adapter.notifyItemChanged(this.position);
    }
}
