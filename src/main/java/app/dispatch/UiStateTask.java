/*
 * target is always cast to UserEditActivity, so it must be one. State 1 updates the User singleton
 * first, then reloads the editor's avatar and recounts task progress. Any state other than 1 or 2
 * is ignored.
 */
package app.dispatch;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;

/**
 * The state of a user-audit/up-avatar reply, shown on the profile editor's UI thread (kind 4, the
 * only kind posted): 1 takes the new avatar at once, 2 means it waits for review.
 */
public final class UiStateTask implements Runnable {
    public final Object target;
    public final String avatar;
    public final int state;

    public UiStateTask(Object target, String avatar, int state, int kind) {
        this.target = target;
        this.avatar = avatar;
        this.state = state;
    }

    @Override
    public final void run() {
        UserEditActivity activity = (UserEditActivity) target;
        if (state == 1) {
            // The singleton is written before loadAvatar and refreshTaskProgress, so both run with
            // User already holding the new avatar.
            User.getInstance().userAvatar = avatar;
            activity.loadAvatar(avatar);
            activity.refreshTaskProgress();
        } else if (state == 2) {
            m_2.H("已提交审核，我们将尽快为您处理");
        }
    }
}
