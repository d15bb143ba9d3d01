/*
 * Serves two profile buttons, picked by type. Type 0 loads the chat rules for the shown user,
 * passing the detail's avatar field on. Any other value opens the wealth/charm page at index 1.
 */
package app.profile.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.user.info.UserUtils;

/**
 * # 类名: ContactClickListener
 * 点击时，进入聊天或打开财富魅力页
 *
 **/

public final class ContactClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;
    public final int type;

    public ContactClickListener(UserDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                FragmentActivity activity = fragment.requireActivity();
                // Called only for its check: it throws if the fragment is detached, before the
                // chat call runs.
                fragment.requireContext();
                UserUtils.loadChatRules(activity, fragment.userDetail.avatar, 0);
            }
            default -> {
                fragment.openWealthCharmPage(1);
            }
        }
    }
}
