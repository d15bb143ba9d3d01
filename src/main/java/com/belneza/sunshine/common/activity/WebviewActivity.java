/*
 * Shows a web page with JavaScript enabled, a title bar and a progress bar. It loads either a URL
 * given in the intent or, for the "banner" page key, starts a request to main/banner-info whose
 * result goes to CallbackDispatcher2. onActivityResult answers a pending file-chooser request from
 * the page: a result for request code 10000 is turned into a Uri array and handed to
 * filePathCallback, which is then cleared. A global layout listener on the decor view is installed
 * at the end of onCreate.
 */
package com.belneza.sunshine.common.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;

import app.base.BaseActivity;
import app.base.KeyboardOffsetListener;
import app.base.WebViewUrlClient;
import app.base.WebviewChromeClient;

import app.call2.Downloader;

import app.base2.DialogClickDispatcher;
import app.base2.CallbackDispatcher2;

public class WebviewActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST = 0;
    public WebView webView;
    public ProgressBar progressBar;
    public TextView titleView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 is handled, and only while a callback is waiting; any other
        // result is ignored.
        if (10000 != requestCode) {
            return;
        }
        if (filePathCallback == null) {
            return;
        }
        if (data != null && resultCode == RESULT_OK) {
            data.getData();
        }
        if (filePathCallback != null
                && requestCode == 10000) {
            // 将选择的文件的路径通过 filePathCallback 回传给网页端
            Uri[] results = null;

            // Cancelled or empty results pass null to the callback. Clip data yields one URI per
            // item, but a data string on the same intent replaces that array with a single URI:
            // two picked files plus a data string return just the data string's URI.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so each callback is answered once; a later result finds it null and returns
            // early.
            filePathCallback = null;
        }
    }

    /**
     * Pending receiver for the page's chosen files; onActivityResult delivers nothing while it is
     * null.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleView = findViewById(R.id.title);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new DialogClickDispatcher(this, 4));
        progressBar = findViewById(R.id.process_bar);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient());
        webView.setWebChromeClient(new WebviewChromeClient(this));
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        if (title != null) {
            titleView.setText(title);
        }
        // An explicit url takes priority; the page key is read only when no url was given.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // 尝试获取新的链接
            String action = intent.getStringExtra("page");
            switch (action) {
                case "banner":
                    String infoId = intent.getStringExtra("bannerId");
                    // The request path is "main/banner-info" followed by what m_2.k returns for
                    // the id/bannerId pair; the response goes to CallbackDispatcher2 with code 5,
                    // and keys other than "banner" start no load.
                    String apiPath = "main/banner-info" + m_2.k(androidx.activity.result.c_2.m("id", infoId));
                    Downloader.fetchUrl(apiPath, new CallbackDispatcher2(this, 5));
                    break;
            }
        }
        // Installed after the content view is set, so the listener sees each later layout pass of
        // the whole window.
        getWindow().getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardOffsetListener(this));
    }

    public int keyboardOffset = 0;
    public static final int DEFAULT_RETRY = 0;
}
