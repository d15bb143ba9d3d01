// Stand-in for the Sand cashier SDK (com.brivivan.qzf.paytypesdk), not served: hides the spinner once the page has mostly loaded.
package com.brivivan.qzf.paytypesdk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivivan.qzf.paytypesdk.spinkit.SpinKitView;

public class SpinnerChromeClient extends WebChromeClient {
    private final SpinKitView spinKitView;

    public SpinnerChromeClient(SpinKitView spinKitView) {
        this.spinKitView = spinKitView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 70 && spinKitView.getVisibility() == View.VISIBLE) {
            spinKitView.getIndeterminateDrawable().stop();
            spinKitView.setVisibility(View.GONE);
        }
    }
}
