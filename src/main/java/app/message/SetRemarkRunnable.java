/*
 * Builds a V2TIMFriendInfo keyed by the item's role, with the remark set, and submits it to the IM
 * friendship manager. The type picks the callback: ProfileRefreshCallback for 0,
 * ReadReceiptCallback for any other value.
 */
package app.message;

import com.belneza.sunshine.message.model.MessageListItem;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Stores the remark of a conversation partner as the friend remark in the IM SDK.
 */
public final class SetRemarkRunnable implements Runnable {
    public final int type;

    public final MessageListItem item;

    public final String remark;

    public SetRemarkRunnable(int type, MessageListItem item, String remark) {
        this.type = type;
        this.item = item;
        this.remark = remark;
    }

    @Override
    public final void run() {
        int type = this.type;
        String remark = this.remark;
        MessageListItem item = this.item;
        switch (type) {
            case 0: {
                V2TIMFriendInfo v2TIMFriendInfo = new V2TIMFriendInfo();
                v2TIMFriendInfo.setUserID(item.role);
                v2TIMFriendInfo.setFriendRemark(remark);
                // The result arrives through the callback, which for type 0 marks the role's
                // one-to-one messages read only on success.
                V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, new ProfileRefreshCallback(item));
                return;
            }
            default: {
                V2TIMFriendInfo v2TIMFriendInfo = new V2TIMFriendInfo();
                v2TIMFriendInfo.setUserID(item.role);
                v2TIMFriendInfo.setFriendRemark(remark);
                V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, new ReadReceiptCallback(item));
                return;
            }
        }
    }
}
