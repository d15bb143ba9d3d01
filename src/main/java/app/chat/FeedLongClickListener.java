/*
 * Handles a long press on a chat message by opening the adapter's message menu for the own or the
 * other side's text view, chosen by the item's isSelf flag, along with the item's icon URL and row
 * position.
 */
package app.chat;

import android.view.View;

import app.data.ChatMessageInfo;

public final class FeedLongClickListener implements View.OnLongClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessageInfo item;
    public final ChatMessageAdapter.MessageViewHolder payload;
    public final int position;

    public FeedLongClickListener(ChatMessageAdapter adapter, ChatMessageInfo item, ChatMessageAdapter.MessageViewHolder payload, int position) {
        this.adapter = adapter;
        this.item = item;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed.
        this.adapter.showMessageMenu(this.item.isSelf ? this.payload.selfText : this.payload.targetText, this.item.iconUrl, this.position);
        return false;
    }
}
