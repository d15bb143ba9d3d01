/*
 * Handles a click on a chat message by type: 0 opens the sender's profile through the adapter with
 * mode 1, and any other value runs the dial cooldown check for the chat's target user.
 */
package app.chat;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ChatMessageInfo;
import app.user.info.CallHelper;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int type;
    public final ChatMessageAdapter adapter;
    public final ChatMessageInfo item;

    public ItemActionClickListener(ChatMessageAdapter adapter, ChatMessageInfo item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ChatMessageInfo item = this.item;
        ChatMessageAdapter adapter = this.adapter;

        // Values other than 0 all take the call branch.
        switch (type) {
            case 0:
                adapter.openProfile(item, 1);
                return;
            default:
                AppCompatActivity activity = adapter.activity;
                // The item's count is the fourth argument; the remaining flags are always true, 1
                // and null here.
                CallHelper.checkDialCooldown(
                        activity, adapter.context, adapter.targetUserId, item.count, true, 1, null
                );
                return;
        }
    }
}
