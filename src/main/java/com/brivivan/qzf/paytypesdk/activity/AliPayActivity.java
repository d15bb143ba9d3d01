/*
 * Opens an external app from a URL handed in by the caller, then closes itself. onCreate takes the
 * listener from PayTypeSdk; if no extras arrived it reports ERR_DATA and finishes. Otherwise it
 * schedules a task half a second later that turns the url extra into an Intent and starts it. That
 * task always finishes the activity, and reports ERR_INSTALL_ZFB if starting failed.
 */
package com.brivivan.qzf.paytypesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brivivan.qzf.paytypesdk.base.ErrorEnum;
import com.brivivan.qzf.paytypesdk.base.PayCallbackHolder;
import com.brivivan.qzf.paytypesdk.base.PayTypeSdk;

/**
 * 支付宝调用的跳转中转页，延迟启动支付宝后关闭
 *
 */
public class AliPayActivity extends Activity {

    public PayCallbackHolder payHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payHolder = new PayCallbackHolder();
        payHolder.listener = PayTypeSdk.getInstance().getOrderPayListener();

        Intent i = getIntent();
        final Bundle bundle = i.getExtras();
        if (bundle == null) {
            ErrorEnum error = ErrorEnum.ERR_DATA;
            PayTypeSdk.OrderPayCallback listener = payHolder.listener;
            if (listener != null) {
                listener.onReturnError(error.getCode(), error.getMsg(), "");
            }
            finish();
            return;
        }
        final String url = bundle.getString("url");

        // new Handler() binds to the looper of the calling thread, here the main thread in
        // onCreate, so run executes on the UI thread 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AliPayActivity activity = AliPayActivity.this;
                try {
                    // URI_INTENT_SCHEME parses intent: style URIs into a full Intent. Adding
                    // BROWSABLE and clearing the component and selector leave only the action,
                    // data and categories to pick the target app.
                    Intent intent = Intent.parseUri(url, Intent
                            .URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Any exception, whether from parsing or from no activity accepting the
                    // intent, is reported as the same error, with the exception message as detail.
                    e.printStackTrace();
                    ErrorEnum error = ErrorEnum.ERR_INSTALL_ZFB;
                    PayTypeSdk.OrderPayCallback listener = activity.payHolder.listener;
                    if (listener != null) {
                        listener.onReturnError(error.getCode(), error.getMsg(), e.getMessage());
                    }
                } finally {
                    activity.finish();
                }
            }
        }, 500);

    }
}
