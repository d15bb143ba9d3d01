/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself and returning
 * true, so the platform does not handle it.
 */
package app.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewUrlClient extends WebViewClient {
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
