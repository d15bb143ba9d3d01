/*
 * Handles both actions of the message-clear dialog for the conversation list. One marks C2C
 * conversations read through the IM SDK. The other asks for a second confirmation, then wipes the
 * shared recentMessages list, the adapter rows and the server conversations before reloading.
 */
package app.message;

import app.dialog2.MessageClearDialog;
import app.dialog3.SecondConfirmDialog;
import chat.ImMessageHelper;

import com.belneza.sunshine.message.model.MessageListItem;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

public final class ClearConversationListener implements MessageClearDialog.Callback {
    public final ConversationListFragment fragment;

    public ClearConversationListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTop() {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c", 0L, 0L, new ClearUnreadCallback());
    }

    @Override
    public void onBottom() {
        SecondConfirmDialog dialog = new SecondConfirmDialog();
        dialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                
            }

            @Override
            public void onCancel() {
                // With no rows there is nothing to delete, and no reload is started.
                int itemCount = fragment.user.recentMessages.size();
                if (itemCount == 0) {
                    return;
                }
                
                ArrayList<String> userIds = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    // nickname holds the conversation ID, as convertToItems sets it, so this
                    // collects the IDs for deleteConversations.
                    userIds.add(fragment.user.recentMessages.get(i).nickname);
                }
                
                fragment.user.recentMessages.clear();
                fragment.adapter.notifyItemRangeRemoved(0, itemCount);
                ImMessageHelper.deleteConversations(userIds);
                // loadingMore is set before loadConversations, as in initListeners, so the scroll
                // listener does not start a second load meanwhile.
                fragment.loadingMore = true;
                fragment.loadConversations();
            }
        };
        dialog.showNow(fragment.getChildFragmentManager(), "delete_confirm");
        dialog.setLeftRightText("确定", "取消");
        dialog.setTitleText("是否删除所有会话记录？");
    }
}
