package app.message;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;

import java.util.ArrayList;
import java.util.List;

import chat.NotificationHelper;

/**
 * Routes IM conversation events. Administrator items update the admin entry and act on their
 * customData flags. Other items are inserted by send time for new conversations and upserted for
 * changed ones.
 */
public final class ConversationListener extends V2TIMConversationListener {
    public final MessageListFragment chatFragment;

    public ConversationListener(MessageListFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public final void onNewConversation(List<V2TIMConversation> list) {
        super.onNewConversation(list);
        MessageListFragment messageListFragment = this.chatFragment;
        // The system notification is shown only in the background (startedActivityCount 0).
        if (User.getInstance().startedActivityCount == 0) {
            NotificationHelper.showMessageNotification(messageListFragment.getContext());
        }
        ArrayList arrayList = MessageListFragment.buildConversationItems(messageListFragment, list, true, false);
        for (int i = 0; i < arrayList.size(); i++) {
            MessageListItem messageListItem = (MessageListItem) arrayList.get(i);
            if (!messageListItem.isAdministrator()) {
                String role = messageListItem.role;
                // isVip is true only when role is non-null and differs from the user's
                // locationText, and only then is receive feedback played.
                boolean isVip = role != null && !role.equals(messageListFragment.user.locationText);
                // insert after the newer items, skipping one more when the next item is of type 4
                int insertIndex = 4;
                int index = 4;
                // The first 4 slots, or 5 when a notice item exists, are never searched.
                if (messageListFragment.hasNoticeItem) {
                    index = 5;
                }
                // Example: no notice item, times 90, 80, 70 at slots 4 to 6, new item 75. The scan
                // stops at 6, or at 7 if slot 6 is type 4 and the new item is not deleted. If no
                // item is older, the item goes at 4.
                while (index < messageListFragment.user.recentMessages.size()) {
                    MessageListItem messageListItem2 = messageListFragment.user.recentMessages.get(index);
                    if (messageListItem.sendTime <= messageListItem2.sendTime) {
                        index++;
                        continue;
                    }
                    if (messageListItem2.type == 4 && !messageListItem.isDeleted) {
                        index++;
                    }
                    insertIndex = index;
                    break;
                }
                List<MessageListItem> list2 = messageListFragment.user.recentMessages;
                // Math.min keeps the index valid when the list is shorter than 4 or 5. Rows from
                // min to the end are rebound because their positions shifted.
                int min = Math.min(insertIndex, list2.size());
                list2.add(min, messageListItem);
                messageListFragment.adapter.notifyItemInserted(min);
                messageListFragment.adapter.notifyItemRangeChanged(min, messageListFragment.user.recentMessages.size() - min);
                if (isVip) {
                    messageListFragment.playReceiveFeedback(messageListItem);
                }
            } else {
                messageListFragment.refreshAdministratorItem();
                SLCustomData sLCustomData = messageListItem.customData;
                if (sLCustomData != null) {
                    if (sLCustomData.isBroadcast) {
                        messageListFragment.fetchBannerData();
                    }
                    if (messageListItem.customData.notifyUser) {
                        messageListFragment.showNotification(messageListItem);
                    }
                    SLCustomData sLCustomData2 = messageListItem.customData;
                    if (sLCustomData2.isLocked) {
                        MessageListFragment.addUniqueSessionId(messageListItem.count, sLCustomData2.backgroundColor);
                    }
                    if (messageListItem.customData.isReadOnly) {
                        int count = messageListItem.count;
                        // Unread counts are forwarded only when positive.
                        if (count > 0) {
                            MessageListFragment.notifyUnreadCount(count);
                        }
                    }
                    if (messageListItem.customData.notifyUser) {
                        MessageListFragment.showSystemMessageDialog(messageListFragment, messageListItem);
                    }
                }
            }
        }
    }

    @Override
    public final void onConversationChanged(List<V2TIMConversation> list) {
        super.onConversationChanged(list);
        MessageListFragment messageListFragment = this.chatFragment;
        if (User.getInstance().startedActivityCount == 0) {
            NotificationHelper.showMessageNotification(messageListFragment.getContext());
        }
        // Changed non-admin conversations are upserted rather than placed by send time.
        ArrayList arrayList = MessageListFragment.buildConversationItems(messageListFragment, list, true, false);
        for (int i = 0; i < arrayList.size(); i++) {
            MessageListItem messageListItem = (MessageListItem) arrayList.get(i);
            if (messageListItem.isAdministrator()) {
                messageListFragment.refreshAdministratorItem();
                SLCustomData sLCustomData = messageListItem.customData;
                if (sLCustomData != null) {
                    if (sLCustomData.isBroadcast) {
                        messageListFragment.fetchBannerData();
                    }
                    if (messageListItem.customData.notifyUser) {
                        messageListFragment.showNotification(messageListItem);
                    }
                    SLCustomData sLCustomData2 = messageListItem.customData;
                    if (sLCustomData2.isLocked) {
                        MessageListFragment.addUniqueSessionId(messageListItem.count, sLCustomData2.backgroundColor);
                    }
                    if (messageListItem.customData.isReadOnly) {
                        int count = messageListItem.count;
                        if (count > 0) {
                            MessageListFragment.notifyUnreadCount(count);
                        }
                    }
                    if (messageListItem.customData.notifyUser) {
                        MessageListFragment.showSystemMessageDialog(messageListFragment, messageListItem);
                    }
                }
            } else {
                MessageListFragment.upsertConversationItem(messageListFragment, messageListItem);
            }
        }
        // When the single changed conversation yields no item from the normal build, it is rebuilt
        // with the last flag true and upserted as hidden.
        if (list.size() == 1 && arrayList.size() == 0) {
            ArrayList arrayList2 = MessageListFragment.buildConversationItems(messageListFragment, list, true, true);
            MessageListItem messageListItem2 = (MessageListItem) arrayList2.get(0);
            messageListItem2.hidden = true;
            if (arrayList2.size() == 1) {
                MessageListFragment.upsertConversationItem(messageListFragment, messageListItem2);
            }
        }
    }
}
