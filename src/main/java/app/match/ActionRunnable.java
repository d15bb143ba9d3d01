/*
 * Runs one of two deferred UI actions picked by the action code: code 0 ends an audio match for a
 * MatchTickTask, and any other code applies a follow-state change to a UserDetailFragment.
 */
package app.match;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.m_2;

import app.dialog4.MatchCancelPreDialog;
import app.profile.ui.UserDetailFragment;

public final class ActionRunnable implements Runnable {
    public final int Always;
    public final Object none;
    public final boolean record;

    public ActionRunnable(int action, Object target, boolean state) {
        this.Always = action;
        this.none = target;
        this.record = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.Always;
        boolean state = this.record;
        Object target = this.none;
        switch (action) {
            case 0:
                MatchTickTask matchTickTask = (MatchTickTask) target;
                AudioMatchFragment audioMatchFragment = matchTickTask.fragment;
                // Read before resetMatch, which sets elapsed back to zero.
                int elapsed = audioMatchFragment.elapsed;
                DialogFragment dialog = (MatchCancelPreDialog) audioMatchFragment.getParentFragmentManager().findFragmentByTag("match_cancel_pre_dialog");
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                audioMatchFragment.resetMatch();
                // MatchTickTask posts this when 59 seconds have passed, a call has connected or
                // the app is in background; the activity closes only when under 59 seconds and not
                // in background, e.g. a call connected at second 20.
                if (elapsed < 59 && !state) {
                    audioMatchFragment.requireActivity().finish();
                    return;
                }
                return;
            default:
                UserDetailFragment userDetailFragment = (UserDetailFragment) target;
                m_2.F(state ? "已关注" : "已取消");
                // Skips the view update once the fragment has no context.
                if (userDetailFragment.getContext() != null) {
                    userDetailFragment.updateFollowState(state);
                    return;
                }
                return;
        }
    }
}
