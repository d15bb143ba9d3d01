/*
 * Handles the per-row actions raised by MessageListAdapter2 on the no-reply list. Each action
 * works on the shared User message list and the fragment's adapter: the primary action toggles
 * pinning, the tertiary action records the selection that NoReplyFragment.onResume and
 * ConversationCallback later use, and the quaternary action deletes the conversation.
 */
package app.message2;

import androidx.fragment.app.m_2;

import app.chat.MessageListAdapter2;

import chat.ImMessageHelper;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;

public final class NoReplyActionListener implements MessageListAdapter2.MessageActionListener {
    public final NoReplyFragment fragment;


    public NoReplyActionListener(NoReplyFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onItemPrimaryAction(MessageListItem item, int position) {

        // Passes the item's nickname as the conversation ID and the negation of isDeleted as the
        // pin value; only on success does the row leave this list.
        V2TIMManager.getConversationManager().pinConversation(item.nickname, !item.isDeleted,
                new V2TIMCallback() {

                    @Override
                    public final void onSuccess() {
                        User instance = User.getInstance();
                        // Removing and then notifying the range from position to the end keeps the
                        // later rows' bound positions in step with the list.
                        instance.messageList.remove(position);
                        fragment.adapter.notifyItemRemoved(position);
                        fragment.adapter.notifyItemRangeChanged(position, instance.messageList.size() - position);
                    }

                    @Override
                    public final void onError(int code, String desc) {
                        // The fragment may be detached by the time the error arrives; without a
                        // context no message about the pin limit is shown.
                        android.content.Context context = fragment.getContext();
                        if (context == null) {
                            return;
                        }
                        m_2.E(context, "置顶数过多，置顶操作失败！");
                    }

                });
    }

    /**
     * No secondary action is handled on this screen.
     */
    @Override
    public final void onItemSecondaryAction(MessageListItem item, int position) {
    }

    /**
     * Stores the item and position so onResume can find the item again and refresh it, and
     * subtracts its unread count from the global total straight away.
     */
    @Override
    public final void onItemTertiaryAction(MessageListItem item, int position) {
        fragment.selectedItem = item;
        fragment.selectedPosition = position;

        User instance = User.getInstance();
        instance.unreadTotal -= item.count;
    }

    @Override
    public final void onItemQuaternaryAction(MessageListItem item, int position) {
        // The unread total is adjusted and the row removed and notified before the deletion
        // request is issued, so the row disappears first.
        User instance = User.getInstance();
        instance.unreadTotal -= item.count;
        String conversationId = item.nickname;
        instance.messageList.remove(position);
        fragment.adapter.notifyItemRemoved(position);
        fragment.adapter.notifyItemRangeChanged(position, instance.messageList.size() - position);

        ImMessageHelper.deleteConversations(Collections.singletonList(conversationId));


    }
}
