/*
 * Opens the adapter's message menu on long press, using the holder's own-side text view, no icon
 * URL and the bound row position.
 */
package app.chat;

import android.view.View;

public final class LongPressRemoveListener implements View.OnLongClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessageAdapter.MessageViewHolder entry;
    public final int position;

    public LongPressRemoveListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder entry, int position) {
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatMessageAdapter adapter = this.adapter;
        adapter.showMessageMenu(this.entry.selfText, null, this.position);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
