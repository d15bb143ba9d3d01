package app.click;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Told by LoginCallback that the IM login went through: the home screen then follows its
 * conversations for the unread badge.
 */
public final class ConfirmClickListener implements Runnable {
    public final HomeFragment fragment;

    public ConfirmClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null || fragment.conversationListener != null) {
            return;
        }
        fragment.conversationListener = new ConversationListener(fragment);
        V2TIMManager.getConversationManager().addConversationListener(fragment.conversationListener);
        fragment.conversationListener.refreshUnread(null);
    }
}
