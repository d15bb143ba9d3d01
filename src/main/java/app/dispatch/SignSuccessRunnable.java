/*
 * Runs after a successful sign-in. It checks that the adapter's activity is resumed, passes it to
 * m_2.E with a success text, and shows a mode 2 confirm dialog titled with the reward. It then
 * flips the reward's two type flags and rebinds that one row at position.
 */
package app.dispatch;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.m_2;
import androidx.lifecycle.Lifecycle;

import app.dialog3.SecondConfirmDialog;
import app.reward.RewardInfo;
import app.sign.SignWeekAdapter;

/**
 * A day of the sign-in week was signed: the same steps as ViewUpdater kinds 3 and 4, on a
 * SignWeekAdapter. Nothing happens unless the activity is resumed.
 */
public final class SignSuccessRunnable implements Runnable {
    public final SignWeekAdapter adapter;
    public final RewardInfo reward;
    public final int position;

    public SignSuccessRunnable(SignWeekAdapter adapter, RewardInfo reward, int position) {
        this.adapter = adapter;
        this.reward = reward;
        this.position = position;
    }

    @Override
    public final void run() {
        FragmentActivity activity = adapter.context;
        // A null activity, or any state other than RESUMED, drops the whole step, the flag change
        // included, so the row keeps its old look.
        if (activity == null || activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        m_2.E(activity, "签到成功！");
        SecondConfirmDialog dialog = new SecondConfirmDialog();
        // mode is assigned before showNow, and the title only after the dialog has been added.
        dialog.mode = 2;
        dialog.showNow(activity.getSupportFragmentManager(), "sign_success");
        dialog.setTitleText(reward.title);
        // The flags change before notifyItemChanged so the rebind sees them.
        reward.isTypeTwo = true;
        reward.isTypeOne = false;
        adapter.notifyItemChanged(position);
    }
}
