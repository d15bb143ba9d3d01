/*
 * Turns the server's recharge or VIP order reply into a payment flow chosen by
 * model.user_recharge_type. Type 2 builds a WeChat PayReq and leaves the callback on
 * WeChatLoginManager for the later result. Type 4 runs an Alipay payment and reports its outcome.
 * Types 10 and 11 open a cashier page and keep the callback in RechargeHelper.pendingCallback. Any
 * other type, or any exception, reports failure through audit.AuditCheckCallback on the UI thread
 * when an activity is present.
 */
package app.user.info;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.call2.Downloader;
import app.call2.WeChatLoginManager;

import com.alipay.sdk.app.PayTask;
import com.brivivan.qzf.paytypesdk.base.PayTypeSdk;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

public final class PaymentResponseHandler implements Downloader.ResultCallback {

    public final Activity activity;
    public final RechargeHelper.PayCallback callback;

    public PaymentResponseHandler(FragmentActivity fragmentActivity, RechargeHelper.PayCallback payCallback) {
        this.activity = fragmentActivity;
        this.callback = payCallback;
    }

    @Override
    public final void onResult4(String str) {
        Activity activity = this.activity;
        RechargeHelper.PayCallback payCallback = this.callback;
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getJSONObject("model").getInt("user_recharge_type");
            if (i != 2) {
                if (i == 4) {
                    String string = jSONObject.getString("config");
                    // payV2 returns only after the payment flow ends; its resultStatus decides the
                    // outcome, and only "9000" counts as success.
                    String result = (String) new PayTask(activity).payV2(string, true).get("resultStatus");
                    // If the callback or the status is null, no result is reported at all.
                    if (payCallback != null && result != null) {
                        boolean success = result.equals("9000");
                        if (activity != null) {
                            activity.runOnUiThread(new audit.AuditCheckCallback(2, payCallback, success));
                        }
                    }
                } else if (i != 10 && i != 11) {
                    if (activity != null) {
                        activity.runOnUiThread(new audit.AuditCheckCallback(2, payCallback, false));
                    }
                } else {
                    String string2 = jSONObject.getJSONObject("config").getString("cashierUrl");
                    PayTypeSdk.getInstance().cashierPay(activity, string2, new cashier.ViewFinder());
                    // The cashier result arrives elsewhere, so the callback is kept in the static
                    // field; a later payment of these types replaces it.
                    RechargeHelper.pendingCallback = payCallback;
                }
            } else {
                JSONObject jSONObject2 = jSONObject.getJSONObject("config");
                PayReq payReq = new PayReq();
                payReq.appId = jSONObject2.getString("appid");
                payReq.partnerId = jSONObject2.getString("partnerid");
                payReq.prepayId = jSONObject2.getString("prepayid");
                payReq.packageValue = jSONObject2.getString("package");
                payReq.nonceStr = jSONObject2.getString("noncestr");
                payReq.timeStamp = jSONObject2.getString("timestamp");
                payReq.sign = jSONObject2.getString("sign");
                WeChatLoginManager weChatLoginManager = WeChatLoginManager.getInstance();
                // The pay result comes back asynchronously, so the callback is placed on the
                // shared WeChatLoginManager before the request is sent.
                weChatLoginManager.authListener = payCallback;
                weChatLoginManager.api.sendReq(payReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                activity.runOnUiThread(new audit.AuditCheckCallback(2, payCallback, false));
            }
        }
    }
}
