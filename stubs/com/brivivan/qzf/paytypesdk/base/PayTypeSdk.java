// Stand-in for the Sand cashier SDK (com.brivivan.qzf.paytypesdk), not served: cashierPay opens the app's SandWebActivity on the cashier page.
package com.brivivan.qzf.paytypesdk.base;

import android.app.Activity;
import android.content.Intent;

import com.brivivan.qzf.paytypesdk.activity.SandWebActivity;

/**
 * One instance keeps the listener of the payment in progress; the cashier activities read it
 * through getOrderPayListener.
 */
public class PayTypeSdk {
    private static final PayTypeSdk INSTANCE = new PayTypeSdk();
    private OrderPayCallback orderPayListener;

    public interface OrderPayCallback {
        void onReturnError(String code, String msg, String detail);

        void onReturnFinish(String funcCode);

        void onReturnSuccess(String funcCode);
    }

    public static PayTypeSdk getInstance() {
        return INSTANCE;
    }

    public OrderPayCallback getOrderPayListener() {
        return orderPayListener;
    }

    public void cashierPay(Activity activity, String cashierUrl, OrderPayCallback listener) {
        orderPayListener = listener;
        activity.startActivity(new Intent(activity, SandWebActivity.class).putExtra("url", cashierUrl));
    }
}
