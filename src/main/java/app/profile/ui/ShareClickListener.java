/*
 * By type, 0 copies the detail's birthday field to the clipboard and any other value starts a call
 * with argument 1; TabClickListener starts one with argument 2.
 */
package app.profile.ui;

import android.view.View;

import app.user.info.UserUtils;

/**
 * # 类名: ShareClickListener
 * 点击时，复制分享内容
 *
 **/

public final class ShareClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;
    public final int type;

    public ShareClickListener(UserDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                UserUtils.copyToClipboard(fragment.requireContext(), fragment.userDetail.birthday);
            }
            default -> {
                fragment.startCall(1);
            }
        }
    }
}
