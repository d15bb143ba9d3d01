/*
 * Lets the user cover a debt from five balances. loadData takes repayId and debtMoney from the
 * arguments and refreshes the display. After validating an edit, each field's AmountLimitWatcher
 * calls updateTotal, which shows the remaining shortfall and enables repay only when the inputs
 * cover the debt to the cent and each stays within its balance. Balances are read from the User
 * singleton on every call. The dialog registers with EventBus in setupListeners, unregisters in
 * onDestroyView, and closes on any RepayEvent.
 */
package app.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.Locale;

import app.base2.BaseBindingDialogFragment;
import androidx.viewbinding.ViewBinding;
import util.EventBusHelper;
import app.dialog3.DispatchClickListener;
import app.dialog5.DialogClickListener;
import app.click2.LoginGuardedClickListener;
import app.entrance.ActionClickListener;
import app.event.RepayEvent;
import app.ui.binding.RepayDialogBinding;
import app.ui2.UiHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 还款弹窗
 */
public class RepayDialogFragment extends BaseBindingDialogFragment {
    public static final int initialState = 0;

    // Data
    public String repayId;
    /**
     * The amount the five inputs must add up to; it is set from the arguments or directly by
     * RepayDialogLauncher.
     */
    public double debtMoney;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return RepayDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public final void initViews(View view) {
        RepayDialogBinding binding = (RepayDialogBinding) this.binding;
        UiHelper.setBold(new TextView[]{
                binding.scoreTitle,
                binding.diamondTitle,
                binding.cryTitle,
                binding.inviteTitle,
                binding.coinTitle,
                binding.btnRepay
        });
    }

    @Override
    public final void setupListeners() {
        RepayDialogBinding binding = (RepayDialogBinding) this.binding;
        binding.btnClose.setOnClickListener(new DialogClickListener(this, 17));
        binding.btnRepay.setOnClickListener(new LoginGuardedClickListener(new DispatchClickListener(this, 13)));
        binding.btnRecharge.setOnClickListener(new LoginGuardedClickListener(new ActionClickListener(this, 10)));

        // The index picks each field's cap: score 0 to priceVideo, invite 1 to priceCall, diamond
        // 2 to priceRecord, cry 3 to priceGift and coin 4 to coinBalance. These are the same pairs
        // updateTotal checks.
        binding.scoreEditNum.addTextChangedListener(new AmountLimitWatcher(this, binding.scoreEditNum, 0));
        binding.inviteEditNum.addTextChangedListener(new AmountLimitWatcher(this, binding.inviteEditNum, 1));
        binding.diamondEditNum.addTextChangedListener(new AmountLimitWatcher(this, binding.diamondEditNum, 2));
        binding.cryEditNum.addTextChangedListener(new AmountLimitWatcher(this, binding.cryEditNum, 3));
        binding.coinEditNum.addTextChangedListener(new AmountLimitWatcher(this, binding.coinEditNum, 4));

        // Paired with the unregister in onDestroyView.
        EventBusHelper.register(this);
    }

    @Override
    public final void loadData() {
        // 首次创建时赋值数据，打开后更新数据
        if (getArguments() != null) {
            // The current field is the default, so a missing key keeps it; RepayDialogLauncher
            // leaves repayId out when it is empty.
            repayId = getArguments().getString("repayId", repayId);
            debtMoney = getArguments().getDouble("debt_money", debtMoney);
        }
        // 直接更新 View
        refreshDisplay();
    }

    public final void updateTotal() {
        // Watchers and the launcher can call this before the binding exists or after detach, and
        // then it does nothing.
        if (binding == null || getContext() == null) {
            return;
        }
        RepayDialogBinding binding = (RepayDialogBinding) this.binding;

        // 获取所有输入值
        double coinInput = UiHelper.parseInput(binding.scoreEditNum);
        double coinInput2 = UiHelper.parseInput(binding.diamondEditNum);
        double coinInput3 = UiHelper.parseInput(binding.cryEditNum);
        double coinInput4 = UiHelper.parseInput(binding.inviteEditNum);
        double coinInput5 = UiHelper.parseInput(binding.coinEditNum);

        User currentUser = User.getInstance();
        // 计算总和与欠款的差额
        double totalRepayAmount = coinInput + coinInput2 + coinInput3 + coinInput4 + coinInput5 - debtMoney;

        // Shows only the shortfall: debt 50 with inputs summing to 30 gives -20.00, while inputs
        // summing to 60 give 0.00.
        binding.allNum.setText(String.format(Locale.getDefault(), "%.2f", Math.min(0.0d, totalRepayAmount)));

        // 检查所有输入是否符合余额限制且总额为零
        boolean isButtonEnabled = Math.round(totalRepayAmount * 100) == 0 &&
                coinInput <= currentUser.priceVideo &&
                coinInput2 <= currentUser.priceRecord &&
                coinInput3 <= currentUser.priceGift &&
                coinInput4 <= currentUser.priceCall &&
                coinInput5 <= currentUser.coinBalance;

        // Rounding the difference to cents allows half a cent either way. With debt 50, inputs of
        // 49.996 give round(-0.4) = 0 and enable the button, while 49.99 gives -1 and disables it.
        binding.btnRepay.setEnabled(isButtonEnabled);
    }

    public final void refreshDisplay() {
        if (binding == null || getContext() == null) {
            return;
        }
        RepayDialogBinding binding = (RepayDialogBinding) this.binding;
        User currentUser = User.getInstance();

        // Recomputes the total first, so a new debtMoney set by the launcher shows at once.
        updateTotal();
        // Each title shows the balance that caps its field.
        binding.scoreTitle.setText(getString(R.string.profit_repay_dialog_score_title, currentUser.priceVideo));
        binding.diamondTitle.setText(getString(R.string.profit_repay_dialog_diamond_title, currentUser.priceRecord));
        binding.cryTitle.setText(getString(R.string.profit_repay_dialog_cry_title, currentUser.priceGift));
        binding.inviteTitle.setText(getString(R.string.profit_repay_dialog_invite_title, currentUser.priceCall));
        binding.coinTitle.setText(getString(R.string.profit_repay_dialog_coin_title, currentUser.coinBalance));
        // The coin row is hidden when the four other
        // balances cover the debt: with debt 50 and balances 20+10+15+10 = 55 it is hidden.
        binding.groupCoin.setVisibility(debtMoney <= (currentUser.priceVideo + currentUser.priceRecord + currentUser.priceGift + currentUser.priceCall) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(RepayEvent repayEvent) {
        // Any RepayEvent closes the dialog, whatever it carries; MAIN delivery runs dismiss on the
        // UI thread.
        dismiss();
    }

    public static final int DEFAULT_VALUE = 0;
}
