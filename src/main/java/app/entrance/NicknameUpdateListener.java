/*
 * Handles the nickname dialog's result. On confirm, it shows the singleton user's current userName
 * on the page and refreshes task progress; cancel leaves the page as it is.
 */
package app.entrance;

import app.profile.model.DismissCallback;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;

// 昵称编辑弹窗回调：刷新昵称文本。
public final class NicknameUpdateListener implements DismissCallback {

    public final UserEditActivity activity;

    public NicknameUpdateListener(UserEditActivity activity) { this.activity = activity; }

    @Override
    public void onConfirm() {

        activity.name.setText(User.getInstance().userName);
        activity.refreshTaskProgress();
    }

    @Override
    public void onCancel() { }
}
