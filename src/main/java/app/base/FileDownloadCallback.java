package app.base;

import java.io.File;

import android.app.Activity;

import app.dispatch.DispatchTask;
import app.call2.ApiClient;

public final class FileDownloadCallback implements ApiClient.DownloadListener {
    public final VideoFragment fragment;

    public FileDownloadCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }

    /**
     * Does nothing if the fragment was detached before the download finished.
     */
    @Override
    public final void onComplete(File file) {
        // Hand the downloaded file over to the UI thread
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DispatchTask(4, this, file));
    }
}
