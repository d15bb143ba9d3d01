/*
 * Answers the two choices of the message-clear dialog for the conversation list. The top choice
 * clears the unread counts of all one-to-one conversations on the IM server. On success it zeroes
 * the local counters and refreshes the badge. The bottom choice opens a second confirmation dialog
 * whose onCancel handler trims the local list to its first four entries. It then deletes the
 * trimmed conversations through ImMessageHelper.
 */
package app.message;

import app.dialog2.MessageClearDialog;
import app.dialog3.SecondConfirmDialog;
import chat.ImMessageHelper;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

public final class ConversationActions implements MessageClearDialog.Callback {

    public final MessageListFragment chatFragment;

    public ConversationActions(MessageListFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public void onTop() {
        // 清空所有单聊未读数
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c", 0L, 0L, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                User user = User.getInstance();
                user.unreadTotal = 0;
                // The badge is refreshed from unreadTotal before the per-item counts are zeroed in
                // the loop below.
                chatFragment.refreshBadgeCount();
                // 本地清零未读
                for (int i = 0; i < user.messageList.size(); i++) {
                    user.messageList.get(i).count = 0;
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onBottom() {
        // 确认后删除本地会话
        SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
        SecondConfirmDialog.ConfirmCallback confirmCallback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The first four entries are always kept. With total 7, indices 4, 5 and 6 are
                // collected and removed. With 4 or fewer, neither loop runs, and
                // deleteConversations receives an empty list.
                int total = chatFragment.user.recentMessages.size();
                if (total == 4) return; // 前4条保留，不删除

                // 收集要删除的 nickname
                ArrayList<String> nicknamesToDelete = new ArrayList<>();
                for (int i = 4; i < total; i++) {  // 从第5条开始
                    MessageListItem item = chatFragment.user.recentMessages.get(i);
                    // Only items with a non-null role contribute a nickname for remote deletion.
                    // Items without a role are still removed from the local list below.
                    if (item.role != null) {
                        nicknamesToDelete.add(item.nickname);
                    }
                }

                // 从后往前删除本地消息
                while (chatFragment.user.recentMessages.size() > 4) {
                    // Removing from the tail keeps each index valid for the notifyItemRemoved call
                    // that follows it.
                    int index = chatFragment.user.recentMessages.size() - 1;
                    chatFragment.user.recentMessages.remove(index);
                    chatFragment.adapter.notifyItemRemoved(index);
                }

                // Remote deletion runs after the local list is trimmed, and its outcome is not
                // reported back here.
                ImMessageHelper.deleteConversations(nicknamesToDelete);
            }
        };
        secondConfirmDialog.callback = confirmCallback;
        // showNow commits the dialog immediately, before its button and title texts are set.
        secondConfirmDialog.showNow(chatFragment.getChildFragmentManager(), "delete_confirm");
        secondConfirmDialog.setLeftRightText("确定", "取消");
        secondConfirmDialog.setTitleText("是否删除所有会话记录？");
    }
}
