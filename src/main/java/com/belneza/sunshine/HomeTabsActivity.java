/*
 * The home activity, whose back key is redirected. Instead of finishing, it queries the first 100
 * IM conversations and either asks for the friend data of the first one with unread messages or
 * sends the task to the background. The friend data comes back as a UserDetailData event to
 * onEvent, which builds and shows the confirmation dialog.
 */
package com.belneza.sunshine;

import android.os.Bundle;

import com.belneza.sunshine.user.model.UserDetailData;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.base.BaseActivity;
import app.callback.ListenerAdapter;
import app.click.HomeFragment;
import app.task5.DataCallback;
import app.user.info.UserUtils;
import ui.back.BackConfirmDialog;

/**
 * The home screen after login: hosts HomeFragment with the five tabs. Back never finishes it; it
 * offers a user who waits for a reply (BackConfirmDialog), else moves the task to the background.
 */
public class HomeTabsActivity extends BaseActivity {
    public static int DEFAULT_INDEX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its HomeFragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
        }
    }

    /**
     * The first conversation with unread messages names the user shown in the dialog; its data
     * arrives through photoDialog in onEvent.
     */
    @Override
    public void onBackPressed() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Only this first page of up to 100 is checked, in the order the SDK returns it.
                // Conversations without a user ID are skipped even when they have unread messages.
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (conversation.getUnreadCount() > 0 && conversation.getUserID() != null) {
                        UserUtils.loadFriendData(conversation.getUserID(), new ListenerAdapter(HomeTabsActivity.this, 0));
                        return;
                    }
                }
                moveTaskToBack(false);
            }

            @Override
            public void onError(int code, String desc) {
                // A failed query is handled the same way as finding no unread conversation.
                moveTaskToBack(false);
            }
        });
    }

    @Override
    public void onEvent(Object event) {
        // Other events are ignored. No dialog is shown once the state has been saved, because
        // showing a DialogFragment commits a fragment transaction, which would throw at that
        // point.
        if (!(event instanceof UserDetailData) || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        BackConfirmDialog dialog = new BackConfirmDialog();
        dialog.userDetail = (UserDetailData) event;
        // 1 opens the chat with that user, anything else moves the task to the background.
        dialog.listener = new DataCallback(0, this, event);
        dialog.show(getSupportFragmentManager(), "back_confirm");
    }
}
