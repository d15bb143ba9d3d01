package app.wallet;

import android.content.Context;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.user.wallet.RechargeActivity;

import app.profile2.CallbackAdapter;
import app.user.info.RechargeHelper;
import app.user.info.UserUtils;
import app.recharge.GoldOption;

public final class RechargePayCallback implements RechargeHelper.PayCallback {
    public final int orderId;
    public final RechargeActivity activity;
    public final Context context;
    public final GoldOption userInfo;
    public final int itemPosition;

    public RechargePayCallback(RechargeActivity activity, Context context, int orderId, GoldOption userInfo, int position) {
        this.activity = activity;
        this.context = context;
        this.orderId = orderId;
        this.userInfo = userInfo;
        this.itemPosition = position;
    }

    /**
     * The finance reload runs on success and failure alike. Only success saves the pay type, marks
     * this option state "0" and redraws just its row; a failure says so. Exceptions are swallowed.
     */
    @Override
    public final void onPayResult(boolean param) {
        try {
            UserUtils.loadFinance(new CallbackAdapter(this, 3));
            if (param) {
                Context context = this.context;
                RechargeHelper.savePayType(this.orderId, context);
                m_2.F("恭喜您！充值成功！");
                userInfo.state = "0";
                activity.adapter.notifyItemChanged(itemPosition);
            } else {
                m_2.F("充值失败！停止交易！");
            }
        } catch (Exception e) {
        }
    }
}
