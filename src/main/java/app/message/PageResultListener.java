package app.message;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import chat.ImMessageHelper;
import we.PrivateAccostApi;

/**
 * For MessageListFragment: with every conversation at hand, collects the long-no-reply ones
 * (the rows buildConversationItems leaves out) into User.messageList and their unread count into
 * unreadTotal; after an accost state refresh, updates the flow-limit card.
 */
public final class PageResultListener implements PrivateAccostApi.AccostCallback {
    public final MessageListFragment fragment;

    public PageResultListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageResult(List conversations) {
        User user = User.getInstance();
        ArrayList<MessageListItem> noReply = new ArrayList<>();
        int unread = 0;
        long now = System.currentTimeMillis() / 1000L;
        for (Object object : conversations) {
            V2TIMConversation conversation = (V2TIMConversation) object;
            V2TIMMessage last = conversation.getLastMessage();
            if (last == null || conversation.isPinned() || "administrator".equals(conversation.getUserID())) {
                continue;
            }
            // The same rule as buildConversationItems: the side that has to answer, and old.
            boolean own = last.getSender().equals(user.userId);
            boolean old = now - last.getTimestamp() > (user.isSelf ? 600 : 43200);
            if (user.isMale == own || !old) {
                continue;
            }
            MessageListItem item = new MessageListItem();
            item.avatarUrl = conversation.getShowName();
            item.remark = conversation.getFaceUrl();
            item.nickname = conversation.getConversationID();
            item.role = conversation.getUserID();
            item.count = conversation.getUnreadCount();
            item.sendTime = conversation.getOrderKey();
            item.serverTime = last.getTimestamp();
            item.userId = fragment.formatTimestamp(last.getTimestamp());
            item.name = last.getElemType() == 1 ? last.getTextElem().getText()
                    : ImMessageHelper.getMessageTypeTip(ImMessageHelper.parseCustomData(last.getCustomElem().getData(), false).customType);
            noReply.add(item);
            unread += item.count;
        }
        user.messageList = noReply;
        user.unreadTotal = unread;
        if (fragment.adapter != null) {
            fragment.refreshBadgeCount();
        }
    }

    @Override
    public void onResult6(boolean enabled) {
        if (fragment.getActivity() != null) {
            fragment.requireActivity().runOnUiThread(fragment::updateBanStatus);
        }
    }
}
