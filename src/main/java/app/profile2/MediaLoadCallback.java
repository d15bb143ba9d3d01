/*
 * Receives the result of a media pick for VideoEditFragment. If the fragment still exists, a
 * BackgroundTask runs with the picked path on the UI thread. A cancel, or a result that arrives
 * after the fragment is destroyed, clears the fragment's uploadingCover flag. The LocalMedia form
 * of the result is ignored; only the path form is used.
 */
package app.profile2;

import androidx.lifecycle.Lifecycle;

import com.luck.picture.lib.entity.LocalMedia;

import app.task5.BackgroundTask;
import app.media.MediaPicker;

public final class MediaLoadCallback implements MediaPicker.MediaCallback {
    public final String sourcePath;
    public final MediaUploadCallback uploadCallback;
    public final int kind;

    public MediaLoadCallback(MediaUploadCallback uploadCallback, String sourcePath, int kind) {
        this.uploadCallback = uploadCallback;
        this.sourcePath = sourcePath;
        this.kind = kind;
    }

    @Override
    public void onMediaPicked(LocalMedia media) {
    }

    @Override
    public void onPathPicked(String filePath) {
        VideoEditFragment fragment = uploadCallback.fragment;
        // The result is dropped only once the fragment is destroyed; a dropped result clears the
        // upload flag.
        boolean alive =
                fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
        if (!alive) {
            fragment.uploadingCover = false;
            return;
        }
        // kind, the picked path and the source path from the constructor go to the task unchanged.
        fragment.requireActivity().runOnUiThread(
                new BackgroundTask(
                        kind, fragment, filePath, sourcePath));
    }

    @Override
    public void onCancel() {
        uploadCallback.fragment.uploadingCover = false;
    }
}
