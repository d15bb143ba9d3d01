package app.base;

import java.io.File;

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
     * requireActivity throws if the fragment was detached before the download finished.
     */
    @Override
    public final void onComplete(File file) {
        // Hand the downloaded file over to the UI thread
        fragment.requireActivity()
                .runOnUiThread(new DispatchTask(4, this, file));
    }
}
