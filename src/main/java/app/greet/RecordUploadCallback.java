/*
 * Upload callback for a recording: both outcomes clear isUploading, and success also stores the
 * result as audioPath and posts DispatchTask code 12 with it.
 */
package app.greet;

import android.os.Handler;
import android.os.Looper;

import app.call2.CosUploader;
import app.dispatch.DispatchTask;

public final class RecordUploadCallback implements CosUploader.UploadCallback {
    public final AudioRecordFragment fragment;
    
    public RecordUploadCallback(AudioRecordFragment audioRecordFragment) {
        fragment = audioRecordFragment;
    }

    @Override
    public final void onFailure() {
        fragment.isUploading = false;
    }
    
    @Override
    public final void onSuccess(final String result) {
        fragment.isUploading = false;
        // The fields are set before the post, and the follow-up runs later through a Handler on
        // the main looper.
        fragment.audioPath = result;
        (new Handler(Looper.getMainLooper())).post(new DispatchTask(12, this, result));
    }
}
