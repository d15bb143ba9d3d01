/*
 * Keeps the conversation list in step with IM SDK conversation events. Each event batch is turned
 * into list items by ConversationListFragment.convertToItems and merged into the User singleton's
 * recentMessages, which the fragment's adapter also shows; every change is followed by a matching
 * adapter notification. New conversations are inserted by sendTime, and changed ones replace their
 * old row, moving if their sendTime moved. Administrator broadcasts trigger an accost request from
 * the host tab, and other users' messages go to notifyNewMessage.
 */
package app.message;

import android.view.View;

import androidx.fragment.app.Fragment;

import we.PrivateAccostApi;
import app.base2.CallbackDispatcher2;
import chat.NotificationHelper;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;

import java.util.List;

public final class ConversationChangeListener extends V2TIMConversationListener {
    public final ConversationListFragment conversationFragment;

    public ConversationChangeListener(ConversationListFragment fragment) {
        this.conversationFragment = fragment;
    }
    @Override
    public void onNewConversation(List<V2TIMConversation> conversations) {
        super.onNewConversation(conversations);
        ConversationListFragment fragment = this.conversationFragment;
        User user = User.getInstance();
        // The system notification shows only in the background (startedActivityCount 0). The
        // in-app popup in notifyNewMessage needs a started activity.
        if (user.startedActivityCount == 0) {
            NotificationHelper.showMessageNotification(fragment.getContext());
        }
        // convertToItems also posts one user-list request per call, so every event batch causes a
        // network call.
        List<MessageListItem> convertedItems = ConversationListFragment.convertToItems(fragment, conversations);
        
        int index = 0;
        while (true) {
            if (index >= convertedItems.size()) {
                return;
            }
            MessageListItem messageItem = convertedItems.get(index);
            // An administrator broadcast asks the host fragment for a request, but only while that
            // host still has a context. chatListener is assumed to be a ChatStatusCallback.
            if (messageItem.isAdministrator() && messageItem.customData != null && messageItem.customData.isBroadcast) {
                ConversationListFragment.ChatListener listener = fragment.chatListener;
                if (listener != null) {
                    ChatStatusCallback tabHost = (ChatStatusCallback) listener;
                    Fragment hostFragment = tabHost.fragment;
                    if (hostFragment.getContext() != null) {
                        PrivateAccostApi.requestAccost(false, false, new CallbackDispatcher2(hostFragment, 7));
                    }
                }
            }
            MessageListItem item = convertedItems.get(index);
            // notifyNewMessage is called only for items whose role differs from the user's
            // locationText.
            boolean isOtherUser = !item.role.equals(fragment.user.locationText);
            // 按排序键降序找到插入位置
            int insertPosition = 0;
            while (true) {
                if (insertPosition >= fragment.user.recentMessages.size()) {
                    insertPosition = 0;
                    break;
                }
                MessageListItem existingItem = fragment.user.recentMessages.get(insertPosition);
                // For rows at sendTime 50, 30 and 10, an item at 40 passes 50, stops at 30 and is
                // inserted at position 1.
                if (item.sendTime > existingItem.sendTime) {
                    break;
                }
                insertPosition++;
            }
            fragment.user.recentMessages.add(insertPosition, item);
            fragment.adapter.notifyItemInserted(insertPosition);
            // Rows from the insert point down shift by one, so their range is rebound as well as
            // the inserted row being announced.
            fragment.adapter.notifyItemRangeChanged(insertPosition, fragment.user.recentMessages.size() - insertPosition);
            // Any new conversation means the list is no longer empty.
            fragment.emptyView.setVisibility(View.GONE);
            if (isOtherUser) {
                fragment.notifyNewMessage(item);
            }
            index++;
        }
    }

    @Override
    public void onConversationChanged(List<V2TIMConversation> conversations) {
        super.onConversationChanged(conversations);
        ConversationListFragment fragment = this.conversationFragment;
        // Same background notification rule as in onNewConversation.
        if (User.getInstance().startedActivityCount == 0) {
            NotificationHelper.showMessageNotification(fragment.getContext());
        }
        List<MessageListItem> convertedItems = ConversationListFragment.convertToItems(fragment, conversations);
        for (int index2 = 0; index2 < convertedItems.size(); index2++) {
            MessageListItem messageItem = convertedItems.get(index2);
            if (messageItem.isAdministrator() && messageItem.customData != null && messageItem.customData.isBroadcast) {
                ConversationListFragment.ChatListener listener = fragment.chatListener;
                if (listener != null) {
                    ChatStatusCallback tabHost = (ChatStatusCallback) listener;
                    Fragment hostFragment = tabHost.fragment;
                    if (hostFragment.getContext() != null) {
                        PrivateAccostApi.requestAccost(false, false, new CallbackDispatcher2(hostFragment, 7));
                    }
                }
            }
            MessageListItem item = convertedItems.get(index2);
            boolean isOtherUser = !item.role.equals(fragment.user.locationText);
            // 查找已有会话的位置和新的插入位置
            int index3 = 0;
            int index = -1;
            int insertPosition = -1;
            // After the loop, index3 is the existing row with the same role, or -1, and
            // insertPosition is the first row whose sendTime is not above the item's. A match met
            // before insertPosition is found is kept in index and the scan runs to the end; a
            // match met at or after it stops the scan at once.
            while (true) {
                if (index3 >= fragment.user.recentMessages.size()) {
                    index3 = index;
                    break;
                }
                MessageListItem existingItem = fragment.user.recentMessages.get(index3);
                // For rows A at 50, B at 40 and C at 30 and a changed B at 60, row A sets
                // insertPosition 0 and row B matches and breaks with index3 1, so B is moved to
                // the top.
                if (insertPosition == -1 && item.sendTime >= existingItem.sendTime) {
                    insertPosition = index3;
                }
                if (item.role.equals(existingItem.role)) {
                    if (insertPosition != -1) {
                        break;
                    }
                    index = index3;
                }
                index3++;
            }
            if (index3 != -1) {
                MessageListItem existingItem = fragment.user.recentMessages.get(index3);
                // convertToItems never sets these four fields, so they are carried over from the
                // old row; otherwise the replacement would lose them.
                item.isRecalled = existingItem.isRecalled;
                item.isFlagged = existingItem.isFlagged;
                item.sourceId = existingItem.sourceId;
                item.overdue = existingItem.overdue;
            }
            // Only conversations with unread messages from other users raise a notification.
            if (isOtherUser && item.count > 0) {
                fragment.notifyNewMessage(item);
            }
            if (insertPosition != -1) {
                // If the item keeps its place, as when B changes from 40 to 45 in the list above,
                // the row is replaced in place and only that row is rebound.
                if (index3 == insertPosition) {
                    fragment.user.recentMessages.set(index3, item);
                    fragment.adapter.notifyItemChanged(index3);
                } else {
                    if (index3 != -1) {
                        // The old row is removed before the insert so the conversation does not
                        // show twice.
                        fragment.user.recentMessages.remove(index3);
                        fragment.adapter.notifyItemRemoved(index3);
                        fragment.adapter.notifyItemRangeChanged(index3, fragment.user.recentMessages.size() - index3);
                    }
                    fragment.user.recentMessages.add(insertPosition, item);
                    fragment.adapter.notifyItemInserted(insertPosition);
                    fragment.adapter.notifyItemRangeChanged(insertPosition, fragment.user.recentMessages.size() - insertPosition);
                }
            }
        }
    }
}
