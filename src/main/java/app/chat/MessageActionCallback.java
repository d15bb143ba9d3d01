/*
 * Handles the choices in a conversation's long-press dialog: delete, pin, remark and cancel. Each
 * acts on the item and position it was built with. Pin, remark and cancel clear the item's
 * isPinned flag, which MessageListAdapter uses for the shaded row background. Delete, pin and
 * remark reach the list's fragment by casting the adapter's listener to
 * MessageListFragment.AdapterCallback.
 */
package app.chat;

import com.belneza.sunshine.message.model.MessageListItem;
import com.tencent.imsdk.v2.V2TIMManager;

import app.dialog2.MessageLongClickDialog;
import chat.ImMessageHelper;
import app.textinput.InputDialog;
import app.message.MessageListFragment;
import app.message.PinTopCallback;
import app.message.RemarkCallback;

import java.util.Collections;
import java.util.List;

public final class MessageActionCallback implements MessageLongClickDialog.Listener {

    public final MessageListAdapter owner;
    public final MessageListItem item;
    public final int position;

    public MessageActionCallback(final MessageListAdapter owner, final MessageListItem item, final int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDelete() {
        final var listener = owner.listener;
        if (listener != null) {
            final var callback = (MessageListFragment.AdapterCallback) listener;
            final String nickname = item.nickname;
            final MessageListFragment fragment = callback.fragment;
            final List<?> conversations = fragment.user.recentMessages;
            final int p = position;
            // The row is removed from the fragment's recentMessages list. The code then notifies
            // the removal and a range change from p to the end, so later rows rebind with their
            // new positions. With 10 rows and p = 3, nine rows remain and rows 3 to 8 are
            // refreshed.
            conversations.remove(p);
            fragment.adapter.notifyItemRemoved(p);
            fragment.adapter.notifyItemRangeChanged(p, fragment.user.recentMessages.size() - p);
            // The conversation itself is deleted through ImMessageHelper, keyed by the item's
            // nickname.
            ImMessageHelper.deleteConversations(Collections.singletonList(nickname));
        }
    }

    @Override
    public void onTopClick() {
        item.isPinned = false;
        final int p = position;
        owner.notifyItemChanged(p);
        final var listener = owner.listener;
        if (listener != null) {
            // The pin value sent is the negation of item.isDeleted, and the result goes to a
            // PinTopCallback holding the fragment callback.
            final var callback = (MessageListFragment.AdapterCallback) listener;
            // Toggle the pinned state of the conversation
            V2TIMManager.getConversationManager().pinConversation(item.nickname, !item.isDeleted, new PinTopCallback(callback));
        }
    }

    @Override
    public void onRemark() {
        item.isPinned = false;
        final int p = position;
        owner.notifyItemChanged(p);
        final var listener = owner.listener;
        if (listener != null) {
            final var callback = (MessageListFragment.AdapterCallback) listener;
            final MessageListFragment fragment = callback.fragment;
            InputDialog.checkFriend2(item.role);
            final InputDialog dialog = new InputDialog();
            // The remark is capped at 8 characters, and the dialog starts with a fixed prompt
            // string.
            dialog.maxLength = 8;
            dialog.initialText = "\u8bf7\u8bbe\u7f6e\u5907\u6ce8";
            dialog.listener = new RemarkCallback(fragment, item, p, 0);
            // showNow adds the dialog synchronously, so it is already attached when setInputText
            // fills it with the item's avatarUrl.
            dialog.showNow(fragment.getChildFragmentManager(), "set_remark");
            dialog.setInputText(item.avatarUrl);
        }
    }

    @Override
    public void onCancel() {
        if (!item.isPinned) {
            // If the row is not shaded there is nothing to undo, so no rebind is triggered.
            return;
        }
        item.isPinned = false;
        final int p = position;
        owner.notifyItemChanged(p);
    }
}
