/*
 * Handles the signature dialog's result. On confirm, it puts the singleton user's coverUrl into
 * the page's signature text view and refreshes task progress; cancel does nothing.
 */
package app.entrance;

import app.profile.model.DismissCallback;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;

// 个性签名编辑弹窗回调：刷新签名文本。
public final class SignatureUpdateListener implements DismissCallback {

    public final UserEditActivity activity;

    public SignatureUpdateListener(UserEditActivity activity) { this.activity = activity; }

    @Override
    public void onConfirm() {

        activity.sinature.setText(User.getInstance().coverUrl);
        activity.refreshTaskProgress();
    }

    @Override
    public void onCancel() { }
}
