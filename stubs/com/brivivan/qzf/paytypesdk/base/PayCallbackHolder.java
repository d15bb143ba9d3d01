// Stand-in for the Sand cashier SDK (com.brivivan.qzf.paytypesdk), not served: hands a cashier order to the pay app, which is absent here.
package com.brivivan.qzf.paytypesdk.base;

import android.app.Activity;

/**
 * pay() would open WeChat, Alipay or UnionPay for the chosen funcCode. None is installed, so the
 * order ends as cancelled by the user, unless a test set answer to "success".
 */
public class PayCallbackHolder {
    /** What the pay app answers: "cancel" (the default), "fail" or "success". */
    public static volatile String answer = "cancel";
    public PayTypeSdk.OrderPayCallback listener;

    public void pay(Activity activity, String funcCode, String data) {
        if (listener == null) return;
        if ("success".equals(answer)) {
            listener.onReturnSuccess(funcCode);
        } else if ("fail".equals(answer)) {
            listener.onReturnError("fail", "支付失败", "");
        } else {
            listener.onReturnError(ErrorEnum.ERR_USER_BACK.getCode(), ErrorEnum.ERR_USER_BACK.getMsg(), "");
        }
    }
}
