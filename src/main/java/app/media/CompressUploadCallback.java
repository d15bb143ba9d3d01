/*
 * Passes a successful upload's destination to onPathPicked on the callback held in the
 * UploadTaskCallback, which is read when the success arrives; a failure makes no call.
 */
package app.media;

import app.call2.CosUploader;

public final class CompressUploadCallback implements CosUploader.UploadCallback {

    public final MediaPicker.UploadTaskCallback callbackHolder;

    public CompressUploadCallback(MediaPicker.UploadTaskCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onSuccess(String dest) {
        if (callbackHolder.callback != null) {
            callbackHolder.callback.onPathPicked(dest);
        }
    }

    @Override
    public void onFailure() {

    }
}
