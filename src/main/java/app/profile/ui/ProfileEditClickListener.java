/*
 * Two actions by type: 0 finishes the host activity, closing the profile, and any other value
 * opens EditDetailActivity with page extra 1, where FollowClickListener uses page 2.
 */
package app.profile.ui;

import android.content.Intent;
import android.view.View;

import com.belneza.sunshine.user.EditDetailActivity;

/**
 * # 类名: ProfileEditClickListener
 * 点击时，关闭页面或打开编辑页面
 *
 **/

public final class ProfileEditClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;
    public final int type;

    public ProfileEditClickListener(UserDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                // requireActivity throws if the fragment is no longer attached.
                fragment.requireActivity().finish();
            }
            default -> {
                Intent intent = new Intent(fragment.requireContext(), EditDetailActivity.class);
                intent.putExtra("page", 1);
                fragment.startActivity(intent);
            }
        }
    }
}
