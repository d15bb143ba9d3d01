/*
 * Passes an uploaded URL for VideoEditFragment to a BackgroundTask on the UI thread, together with
 * kind and the original local path; a failed upload clears the fragment's uploadingCover flag.
 */
package app.profile2;

import androidx.lifecycle.Lifecycle;

import app.call2.CosUploader;
import app.task5.BackgroundTask;

public final class PendingUploadCallback implements CosUploader.UploadCallback {
    public final MediaUploadCallback uploadCallback;
    public final String originalPath;
    public final int kind;

    public PendingUploadCallback(MediaUploadCallback uploadCallback, String originalPath, int kind) {
        this.uploadCallback = uploadCallback;
        this.originalPath = originalPath;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String remoteUrl) {
        VideoEditFragment fragment = uploadCallback.fragment;
        // Only a fragment that is not yet destroyed receives the uploaded URL; otherwise nothing happens.
        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            // A success dropped because the fragment is destroyed leaves uploadingCover unchanged,
            // unlike a failure.
            fragment.requireActivity().runOnUiThread(
                    new BackgroundTask(
                            kind, fragment, remoteUrl, originalPath));
        }
    }

    @Override
    public void onFailure() {
        uploadCallback.fragment.uploadingCover = false;
    }
}
