package app.click;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Keeps the message tab's unread badge in step with the conversations; a conversation that gets
 * unread messages shows its user's avatar on the tab.
 */
public final class ConversationListener extends V2TIMConversationListener {
    public final HomeFragment fragment;

    public ConversationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewConversation(List<V2TIMConversation> conversationList) {
        refreshUnread(conversationList);
    }

    @Override
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
        refreshUnread(conversationList);
    }

    /**
     * Sums the unread counts of the conversations (the first hundred); changed may be null.
     */
    public final void refreshUnread(List<V2TIMConversation> changed) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (fragment.getActivity() == null || fragment.dotView == null) {
                    return;
                }
                int unread = 0;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    unread += conversation.getUnreadCount();
                }
                HomeFragment.updateUnreadCount(fragment, unread);
                if (changed != null) {
                    for (V2TIMConversation conversation : changed) {
                        if (conversation.getUnreadCount() > 0) {
                            HomeFragment.loadAvatar(fragment, conversation.getFaceUrl());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
