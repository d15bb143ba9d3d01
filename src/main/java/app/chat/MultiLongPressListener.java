/*
 * Handles long presses for two adapters by type: 0 opens the chat message menu for the other
 * side's text without consuming the press; any other value marks an intimate-list account as
 * long-pressed, refreshes its row and shows the long-click dialog in mode 1 with a
 * TopActionCallback for the choice.
 */
package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountInfo;
import app.dialog2.MessageLongClickObserver;
import app.base2.DismissDialogFragment;

public final class MultiLongPressListener implements View.OnLongClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object entry;
    public final int position;

    public MultiLongPressListener(RecyclerView.Adapter adapter, Object entry, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        int position = this.position;
        Object entry = this.entry;
        RecyclerView.Adapter adapter = this.adapter;
        switch (type) {
            case 0:
                ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) adapter;
                ChatMessageAdapter.MessageViewHolder messageViewHolder = (ChatMessageAdapter.MessageViewHolder) entry;
                // No icon URL is passed, and returning false leaves the press unconsumed.
                chatMessageAdapter.showMessageMenu(messageViewHolder.targetText, null, position);
                return false;
            default:
                IntimateListAdapter intimateListAdapter = (IntimateListAdapter) adapter;
                AccountInfo accountInfo = (AccountInfo) entry;
                // The flag is set and the row refreshed before the dialog opens, so the row shows
                // its pressed state during the dialog.
                accountInfo.longPressed = true;
                intimateListAdapter.notifyItemChanged(position);
                TopActionCallback callback = new TopActionCallback(position, intimateListAdapter, accountInfo);
                // The account's top flag goes to the dialog observer in the same slot
                // MessageItemLongClickListener uses for its deleted flag.
                boolean isPinned = accountInfo.top;
                DismissDialogFragment.observe(intimateListAdapter.fragment,
                        new MessageLongClickObserver(1, intimateListAdapter.fragment, callback, isPinned));
                // Returning true consumes the long press.
                return true;
        }
    }
}
