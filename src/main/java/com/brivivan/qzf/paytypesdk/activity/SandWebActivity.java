package com.brivivan.qzf.paytypesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belneza.sunshine.R;
import com.belneza.sunshine.R;
import com.brivivan.qzf.paytypesdk.base.ErrorEnum;
import com.brivivan.qzf.paytypesdk.base.PayCallbackHolder;
import com.brivivan.qzf.paytypesdk.base.PayTypeSdk;
import com.brivivan.qzf.paytypesdk.spinkit.SpinKitView;
import com.brivivan.qzf.paytypesdk.spinkit.style.SpinStyleDefault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台处理
 *
 */
public class SandWebActivity extends Activity {

    /**
     * Kept as a field so onResume and onDestroy reach the same WebView; onDestroy sets it back to
     * null.
     */
    public WebView webView;
    public PayCallbackHolder payHolder;

    /**
     * A null data intent ends handling with no callback. With RESULT_OK only request code 10 is
     * handled. "success" calls onReturnSuccess with a fixed code; anything else calls
     * onReturnError with the raw string as code. For example, "cancel" gives
     * onReturnError("cancel", "用户取消支付", ""). Both branches finish the activity, while other
     * request codes or a null pay_result leave it open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                //支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("pay_result");
                    Log.i(">", "result:" + result);
                    if (result != null) {
                        String msg = "";
                        if (result.equalsIgnoreCase("success")) {
                            msg = "支付成功";
                        } else if (result.equalsIgnoreCase("fail")) {
                            msg = "支付失败";
                        } else if (result.equalsIgnoreCase("cancel")) {
                            msg = "用户取消支付";
                        } else {
                            msg = "支付异常";
                        }

                        // 关闭页面
                        PayTypeSdk.OrderPayCallback listener = payHolder.listener;
                        if (result.equalsIgnoreCase("success")) {
                            if (listener != null) {
                                listener.onReturnSuccess("02030001");
                            }
                        } else {
                            if (listener != null) {
                                listener.onReturnError(result, msg, "");
                            }
                        }
                        finish();
                    }
                }
            }
        } else {
            //返回信息不为空时提示
            String retMsg = data.getStringExtra("retMsg");
            // On any non-OK result the listener is not called and the cashier stays open.
            if (!TextUtils.isEmpty(retMsg)) {
                Toast.makeText(this, retMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ERR_USER_BACK is reported before super.onBackPressed finishes the activity, so the listener
     * hears of the cancel first.
     */
    @Override
    public final void onBackPressed() {
        ErrorEnum error = ErrorEnum.ERR_USER_BACK;
        PayTypeSdk.OrderPayCallback listener = payHolder.listener;
        if (listener != null) {
            listener.onReturnError(error.getCode(), error.getMsg(), "");
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sand_activity_web);

        // With the title bar hidden, the -1 top margin shifts root_rl up one pixel. The cast
        // requires root_rl's parent to be a FrameLayout, otherwise onCreate throws
        // ClassCastException.
        findViewById(R.id.title_ll).setVisibility(View.GONE);
        RelativeLayout dstBtn = findViewById(R.id.root_rl);
        ViewGroup.LayoutParams viewParams = dstBtn.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (viewParams);
        params.setMargins(0, -1, 0, 0);

        payHolder = new PayCallbackHolder();
        payHolder.listener = PayTypeSdk.getInstance().getOrderPayListener();

        // UI 处理
        final SpinKitView spinKitView = findViewById(R.id.spin_kit);
        spinKitView.setIndeterminateDrawable(new SpinStyleDefault());

        String url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webview);

        //启用，允许JS操作
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        //UA 标记
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; sandsdkpayandroid");

        // 接口映射
        final JsBridge bridge = new JsBridge();
        // Page script reaches the bridge as window.android, and only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(bridge, "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The visibility check hides the spinner only once, the first time progress
                // reaches 70, rather than waiting for a full load.
                if (newProgress >= 70 && spinKitView.getVisibility() == View.VISIBLE) {
                    spinKitView.getIndeterminateDrawable().stop();
                    spinKitView.setVisibility(View.GONE);
                }
                // The status bar colour is set 300 ms after each page reaches 100, so it runs
                // again for every later page load.
                if (newProgress == 100) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 设置状态栏颜色
                            getWindow().setStatusBarColor(Color.parseColor("#6F82C7"));
                        }
                    }, 300);
                }
            }
        });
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
                if (url.startsWith("sandh5payres://")) {
                    PayTypeSdk.OrderPayCallback listener = payHolder.listener;
                    if (listener != null) {
                        listener.onReturnFinish("");
                    }
                    SandWebActivity.this.finish();
                    return true;
                } else if (url.startsWith("sandcashiers://") || url.contains("about:blank")) {
                    SandWebActivity.this.finish();
                    return true;
                }

                return false;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public final void onDestroy() {
        // The client is dropped and the view is detached from its parent before destroy(), because
        // a WebView must leave the view hierarchy before being destroyed. Nulling the field makes
        // onResume skip it.
        if (webView != null) {
            webView.clearHistory();
            webView.setWebViewClient(null);
            webView.removeAllViews();

            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers acts on every WebView in the process, not just this one.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    /**
     * Its methods run when page script calls them, and they reach the activity and its payHolder
     * through SandWebActivity.this.
     */
    public final class JsBridge {

        /**
         * Messages whose status is not "success" are ignored. A missing status, funcCode or
         * prepayData throws JSONException, which shows the ERR_DATA toast and leaves the page
         * open. An unknown funcCode shows ERR_FUNC_CODE_NOT_SUPPORT and finishes.
         */
        @JavascriptInterface
        public void sdJsPassJsonToNative(String jsonData) {
            Activity activity = SandWebActivity.this;
            try {
                JSONObject json = new JSONObject(jsonData);
                String ret = json.getString("status");

                if (!"success".equals(ret)) {
                    return;
                }

                String funcCode = json.getString("funcCode");

                switch (funcCode) {
                    // These two codes finish the cashier right after pay; 02040001 and 02030001
                    // leave it open.
                    case "02020004":
                    case "02020006":
                        String payData = json.getString("prepayData");
                        payHolder.pay(activity, funcCode, payData);
                        activity.finish();
                        break;
                    case "02040001":
                        payData = json.getString("prepayData");
                        // substring(8) drops eight characters: the seven of SAND_TN and the one
                        // after them. For example, SAND_TN, then one separator, then 123 yields
                        // 123.
                        if (payData.startsWith("SAND_TN")) {
                            payData = payData.substring(8);
                        }
                        payHolder.pay(activity, funcCode, payData);
                        break;
                    case "02030001":
                        payData = json.getString("prepayData");
                        payHolder.pay(activity, funcCode, payData);
                        break;
                    // This branch passes the whole message, status and funcCode included, instead
                    // of prepayData.
                    case "02010005":
                        // 直接传入原始 JSON 数据
                        payHolder.pay(activity, funcCode, jsonData);
                        break;
                    case "05030001":
                        payData = json.getString("prepayData");
                        // UrlWebActivity receives prepayData under the url key inside a Bundle,
                        // while H5KjWebActivity below receives it as the data extra.
                        Intent intent = new Intent(activity, UrlWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", payData);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case "06030001":
                        payData = json.getString("prepayData");
                        intent = new Intent(activity, H5KjWebActivity.class);
                        intent.putExtra("data", payData);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    // This code is accepted and does nothing, leaving the cashier open.
                    case "06030003":
                        break;
                    default:
                        Toast.makeText(activity, ErrorEnum.ERR_FUNC_CODE_NOT_SUPPORT.getMsg(), Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, ErrorEnum.ERR_DATA.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Lets the page report the same user cancel as the back key, then finishes.
         */
        @JavascriptInterface
        public void closeBack() {
            Activity activity = SandWebActivity.this;
            ErrorEnum error = ErrorEnum.ERR_USER_BACK;
            PayTypeSdk.OrderPayCallback listener = payHolder.listener;
            if (listener != null) {
                listener.onReturnError(error.getCode(), error.getMsg(), "");
            }
            activity.finish();
        }
    }

}
