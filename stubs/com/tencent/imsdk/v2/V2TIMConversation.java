// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

// A one-to-one conversation as its owner sees it.
public class V2TIMConversation {
    final String owner;
    final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    boolean pinned;
    // Deleted from the list with its messages kept.
    boolean hidden;
    String draftText;
    long orderKey;
    static final long PINNED_ORDER = 1L << 40;

    V2TIMConversation(String owner, String userID) {
        this.owner = owner;
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    // The friend remark, else the nickname, else the user id.
    public String getShowName() {
        String remark = V2TIMManager.getInstance().remarkOf(owner, userID);
        if (remark.length() > 0) {
            return remark;
        }
        String nick = V2TIMManager.getInstance().profileOf(userID).getNickName();
        return nick.length() > 0 ? nick : userID;
    }

    public String getFaceUrl() {
        return V2TIMManager.getInstance().profileOf(userID).getFaceUrl();
    }

    public int getUnreadCount() {
        int count = 0;
        for (V2TIMMessage message : messages) {
            if (!message.read && !message.isSelf() && message.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                count++;
            }
        }
        return count;
    }

    public String getDraftText() {
        return draftText;
    }

    // As in the SDK, a pinned conversation's key is above every unpinned one's.
    public long getOrderKey() {
        return pinned ? orderKey + PINNED_ORDER : orderKey;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
