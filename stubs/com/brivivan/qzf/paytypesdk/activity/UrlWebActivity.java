// Stand-in for the Sand cashier SDK (com.brivivan.qzf.paytypesdk), not served: shows a payment page given by url; going back cancels the order.
package com.brivivan.qzf.paytypesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivan.qzf.paytypesdk.base.ErrorEnum;
import com.brivivan.qzf.paytypesdk.base.PayTypeSdk;

public class UrlWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        PayTypeSdk.OrderPayCallback listener = PayTypeSdk.getInstance().getOrderPayListener();
        if (listener != null) {
            listener.onReturnError(ErrorEnum.ERR_USER_BACK.getCode(), ErrorEnum.ERR_USER_BACK.getMsg(), "");
        }
        super.onBackPressed();
    }
}
