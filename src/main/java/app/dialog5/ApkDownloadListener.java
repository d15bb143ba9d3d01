/*
 * Receives the outcome of an APK download for an AppUpdateDialog. It forwards both failure and
 * completion to the host activity's UI thread, and on success it carries the downloaded File
 * along.
 */
package app.dialog5;

import java.io.File;

import app.base2.ActionRunnable;
import app.base2.MultiTaskRunnable;
import app.call2.ApiClient;

public final class ApkDownloadListener implements ApiClient.DownloadListener {
    public final AppUpdateDialog dialog;
    public ApkDownloadListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure() {
        // A detached dialog has no activity, and requireActivity would throw, so the callback is
        // dropped instead.
        if (this.dialog.getActivity() == null) {
            return;
        }
        this.dialog.requireActivity().runOnUiThread(new ActionRunnable(this, 16));
    }

    @Override
    public final void onComplete(File file) {
        if (this.dialog.getActivity() == null) {
            return;
        }
        this.dialog.requireActivity().runOnUiThread(new MultiTaskRunnable(12, this, file));
    }
}
