/*
 * By type, 0 selects tab 0 as a user click (true), matching FollowClickListener's tab 1, and any
 * other value starts a call with argument 2.
 */
package app.profile.ui;

import android.view.View;

/**
 * # 类名: TabClickListener
 * 点击时，切换Tab页或发起通话
 *
 **/

public final class TabClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;
    public final int type;

    public TabClickListener(UserDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                fragment.selectTab(0, true);
            }
            default -> {
                fragment.startCall(2);
            }
        }
    }
}
