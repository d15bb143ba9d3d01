/*
 * A dialog fragment for paying off a debt by recharge. inflateBinding builds the
 * RechargeListBinding. setupListeners wires the two payment choices and the pay button and
 * restores the saved payment type. loadData requests the options for the parent's debt, and pay
 * starts a recharge with the first selected option and payType.
 */
package app.withdraw;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import app.base2.BaseBindingDialogFragment;
import app.call2.Downloader;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.recharge.GoldOption;
import app.recharge.GradientStyle;
import app.task5.ResponseHandler;
import app.ui.binding.RechargeListBinding;
import app.user.info.RechargeHelper;
import inputmethod.CallbackDispatcher;
import util.ViewFinder;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 还款充值弹窗: recharge options for a debt the balances don't cover (the first option reaching
 * the debt starts selected), WeChat (1) or Alipay (2), and the pay button. The payment's answer
 * goes to inputmethod.CallbackDispatcher; callback is the repay dialog to refresh afterwards.
 */
public class RepayRechargeDialog extends BaseBindingDialogFragment<RechargeListBinding> {
    public static final int DEFAULT_VALUE = 0;
    public static final int INITIAL_STATE = 0;

    public interface RechargeListener {
    }

    /**
     * Not read anywhere in this class.
     */
    public RechargeListener callback;
    /**
     * pay uses the first entry whose selected flag is set. With none selected, it calls m_2.E with
     * a prompt string instead.
     */
    public final ArrayList<GoldOption> items = new ArrayList<>();
    /**
     * The type passed to RechargeHelper.startRecharge. selectItem sets it, and 1 means WeChat.
     */
    public int payType;

    @Override
    public final RechargeListBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_repay_recharge, container, false);
        // Views are looked up by id under the inflated root. The root is cast to ConstraintLayout,
        // so the layout's top element must be one.
        return new RechargeListBinding((ConstraintLayout) root, ViewFinder.findChildViewById(R.id.recycler_view, root),
                ViewFinder.findChildViewById(R.id.btn_wx, root), ViewFinder.findChildViewById(R.id.btn_ali, root),
                ViewFinder.findChildViewById(R.id.btn_pay, root));
    }

    @Override
    public final void setupListeners() {
        binding.btnWx.setOnClickListener(new ActivityClickListener(this, 10));
        binding.btnAli.setOnClickListener(new ActionClickListener(this, 11));
        binding.btnPay.setOnClickListener(v -> pay());
        SharedPreferences prefs = requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // A saved SP_PAY_TYPE takes priority. Without one, the user's rechargeMethodDefault picks
        // the first choice, and the matching button gets the frame.
        selectItem(prefs.getInt("SP_PAY_TYPE", User.getInstance().rechargeMethodDefault));
    }

    /**
     * The options come back through MultiTaskRunnable 16; the debt of the repay dialog that opened
     * this one picks the preselected option.
     */
    @Override
    public final void loadData() {
        Fragment parent = getParentFragment();
        // If the parent is not a RepayDialogFragment, the debt is 0 and is sent as "0.0", since
        // String.valueOf of a double keeps the decimal.
        double debt = parent instanceof RepayDialogFragment ? ((RepayDialogFragment) parent).debtMoney : 0;
        // The handler holds the dialog only weakly, so a pending request does not keep a dismissed
        // dialog in memory.
        Downloader.fetchUrl("user-recharge/recharge-list", new ResponseHandler(0, String.valueOf(debt), new WeakReference<>(this)));
    }

    /**
     * 1 selects WeChat and any other value Alipay; the chosen one gets the gradient frame.
     */
    public final void selectItem(int type) {
        payType = type;
        // A new drawable is built on every call. It goes to whichever button is chosen, and the
        // other button's background is cleared to null.
        GradientStyle.GradientBuilder builder = new GradientStyle.GradientBuilder();
        builder.solidColor = 0xFFF6EDFF;
        builder.duration = 6000;
        builder.setCornerRadius(m_2.d(10.0F));
        builder.setStrokeWidth(m_2.d(2.0F));
        builder.setColorStops(null, new int[]{0xFF32C5FF, 0xFFB620E0, 0xFFF7B500, 0xFFB620E0, 0xFF32C5FF});
        binding.btnWx.setBackground(type == 1 ? builder.build() : null);
        binding.btnAli.setBackground(type == 1 ? null : builder.build());
    }

    public final void pay() {
        for (GoldOption option : items) {
            if (option.selected) {
                // Only the first selected option is paid; the loop returns right after starting
                // it.
                RechargeHelper.startRecharge(requireActivity(), option.id, payType, 1, new CallbackDispatcher(this, 0));
                return;
            }
        }
        m_2.E(getContext(), "请选择需要充值的档位");
    }
}
