package app.callback;

import app.invite2.InvitationProfitFragment;

/**
 * Fills the invitation earnings header from user-invite/info: the withdrawable income, what was
 * withdrawn so far, today's and yesterday's income, and how many users were invited in all and
 * today. Skipped once the view is gone.
 */
public final class ProfitUiTask implements Runnable {
    public final InvitationProfitFragment fragment;
    public final String userCoin;
    public final String withdrawCoin;
    public final String totalPerson;
    public final String todayPerson;
    public final String todayIncome;
    public final String yesterdayIncome;

    public ProfitUiTask(InvitationProfitFragment fragment, String userCoin, String withdrawCoin, String totalPerson,
                        String todayPerson, String todayIncome, String yesterdayIncome) {
        this.fragment = fragment;
        this.userCoin = userCoin;
        this.withdrawCoin = withdrawCoin;
        this.totalPerson = totalPerson;
        this.todayPerson = todayPerson;
        this.todayIncome = todayIncome;
        this.yesterdayIncome = yesterdayIncome;
    }

    @Override
    public final void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.numWithdrawText.setText(userCoin);
        fragment.numAllText.setText(withdrawCoin);
        fragment.valueLeftText.setText(String.format("累计邀请%s人", totalPerson));
        fragment.valueRightText.setText(String.format("今日邀请%s人", todayPerson));
        ((app.ui.binding.InvitationProfitBinding) fragment.binding).numToday.setText(todayIncome);
        ((app.ui.binding.InvitationProfitBinding) fragment.binding).numYesterday.setText(yesterdayIncome);
    }
}
