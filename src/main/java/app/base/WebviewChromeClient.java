/*
 * Connects a WebView's load progress and file-input requests to the owning WebviewActivity.
 * Progress updates drive the activity's progress bar. A file chooser request stores the page's
 * callback on the activity and opens a system content picker.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belneza.sunshine.common.activity.WebviewActivity;

public final class WebviewChromeClient extends WebChromeClient {
    public final WebviewActivity activity;

    public WebviewChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        WebviewActivity webviewActivity = this.activity;
        // At 100 the bar is hidden. Any lower value shows it and sets its level, so a reload after
        // completion makes it visible again.
        if (progress == 100) {
            webviewActivity.progressBar.setVisibility(View.GONE);
        } else {
            webviewActivity.progressBar.setVisibility(View.VISIBLE);
            webviewActivity.progressBar.setProgress(progress);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebviewActivity webviewActivity = this.activity;
        // The callback is kept on the activity. Returning true tells WebView the chooser is being
        // handled and that this callback must be invoked later.
        webviewActivity.filePathCallback = filePathCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        // The picker result comes back to the activity under request code 10000.
        webviewActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10000);
        return true;
    }
}
