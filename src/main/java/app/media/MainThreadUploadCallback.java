/*
 * Adapts an upload callback to a PathCallback by logging the uploaded id and delivering it on the
 * main thread; failures are not forwarded.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.call2.CosUploader;

public final class MainThreadUploadCallback implements CosUploader.UploadCallback{
    public final MediaPicker.PathCallback callback;

    public MainThreadUploadCallback(MediaPicker.PathCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String attchId) {
        Log.d("MediaHelper","on success si - -- ------->"+attchId);
        // 切回主线程回调结果
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.callback != null) this.callback.onPicked(attchId);
        });
    }

    @Override
    public void onFailure() {

    }
}
