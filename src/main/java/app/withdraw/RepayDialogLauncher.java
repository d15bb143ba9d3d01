/*
 * Shows RepayDialogFragment in the host's child fragment manager each time the observed value
 * changes, ignoring the value itself. If a dialog already sits under the tag, it is updated in
 * place; otherwise a new one is created and shown at once. Both paths pass repayId and debtMoney
 * through the arguments and also set the fields directly.
 */
package app.withdraw;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

/**
 * LiveData 观察者，收到通知时显示 RepayDialogFragment。
 */
public final class RepayDialogLauncher implements Observer {

    public final double debtMoney;
    public final Fragment host;
    public final String repayId;

    public RepayDialogLauncher(Fragment host, String repayId, double debtMoney) {
        this.host = host;
        this.repayId = repayId;
        this.debtMoney = debtMoney;
    }

    @Override
    public void onChanged(Object unusedShowSignal) {
        final int ignored = RepayDialogFragment.DEFAULT_VALUE;
        FragmentManager fragmentManager = host.getChildFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag("RepayDialogFragment");

        Bundle bundle = new Bundle();
        String repayId = this.repayId;
        // A null or empty repayId is left out of the arguments.
        if (!TextUtils.isEmpty(repayId)) {
            bundle.putString("repayId", repayId);
        }
        double debtMoney = this.debtMoney;
        bundle.putDouble("debt_money", debtMoney);

        if (existingFragment instanceof RepayDialogFragment) {
            RepayDialogFragment dialogFragment = (RepayDialogFragment) existingFragment;
            dialogFragment.setArguments(bundle);
            dialogFragment.repayId = repayId;
            dialogFragment.debtMoney = debtMoney;
            // refreshDisplay reads the fields rather than the arguments, so they are set before it
            // runs.
            dialogFragment.refreshDisplay();// 立即刷新数据
        } else {
            // showNow commits synchronously, so the next signal finds this dialog by its tag
            // instead of adding a second one.
            RepayDialogFragment repayDialogFragment = new RepayDialogFragment();
            repayDialogFragment.setArguments(bundle);
            repayDialogFragment.repayId = repayId;
            repayDialogFragment.debtMoney = debtMoney;
            // 弹窗生命周期由 FragmentManager 接管
            repayDialogFragment.showNow(fragmentManager, "RepayDialogFragment");
        }
    }
}
