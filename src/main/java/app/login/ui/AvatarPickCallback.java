/*
 * Receives a downloaded file and uploads it as a png through the shared CosUploader. On a
 * successful upload it posts a DispatchTask of kind 5, carrying this callback and the resulting
 * url, to the main thread.
 */
package app.login.ui;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;
import app.call2.ApiClient;
import app.call2.CosUploader;
import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.entrance.LoginGenderActivity;

import java.io.File;

public final class AvatarPickCallback implements ApiClient.DownloadListener {

    public final LoginGenderActivity activity;

    @Override
    public final void onComplete(File file) {
        File file2 = file;
        CosUploader instance = CosUploader.getInstance(MainApplication.appContext);
        instance.uploadFile("png", file2.getPath(), new CosUploader.UploadCallback() {
            @Override
            public final void onSuccess(String url) {
                // Posting through a main-looper Handler makes DispatchTask run on the main thread,
                // whichever thread reports the upload.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(5, AvatarPickCallback.this, url));
            }
            @Override
            public final void onFailure() {
            }
        });
    }

    @Override
    public final void onFailure() {
    }

    public AvatarPickCallback(LoginGenderActivity loginGenderActivity) {
        this.activity = loginGenderActivity;
    }
}
