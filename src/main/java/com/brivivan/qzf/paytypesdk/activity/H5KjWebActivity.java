package com.brivivan.qzf.paytypesdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.R;
import com.brivivan.qzf.paytypesdk.base.PayCallbackHolder;
import com.brivivan.qzf.paytypesdk.base.PayTypeSdk;
import com.brivivan.qzf.paytypesdk.spinkit.SpinKitView;
import com.brivivan.qzf.paytypesdk.spinkit.style.SpinStyleDefault;

public class H5KjWebActivity extends Activity {

    public PayCallbackHolder payHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sand_activity_web);

        payHolder = new PayCallbackHolder();
        payHolder.listener = PayTypeSdk.getInstance().getOrderPayListener();
        // UI 处理
        TextView titleTv = findViewById(R.id.tv_head);
        // The header title is blanked. The layout is shared with SandWebActivity, which hides the
        // whole title bar instead.
        titleTv.setText("");
        ImageButton backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SpinKitView spinKitView = findViewById(R.id.spin_kit);
        spinKitView.setIndeterminateDrawable(new SpinStyleDefault());

        String data = getIntent().getStringExtra("data");
        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every resource come from the network rather than from an earlier
        // cached copy of the page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.setWebChromeClient(new SpinnerChromeClient(spinKitView));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation, so the result URL itself is never loaded.
                // Every other URL returns false and loads inside this WebView.
                if (url.startsWith("sandh5payres://")) {
                    PayTypeSdk.OrderPayCallback listener = payHolder.listener;
                    if (listener != null) {
                        listener.onReturnFinish("06030001");
                    }
                    H5KjWebActivity.this.finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // With a null base URL the WebView uses about:blank as the page's base, so relative links
        // inside data resolve to nothing.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

}
