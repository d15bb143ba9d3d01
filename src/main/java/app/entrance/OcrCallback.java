/*
 * Media-picker handler for CertifyIDActivity. It passes the first picked path and its success flag
 * to an OcrResultRunnable in mode 0 on the UI thread; cancelling does nothing.
 */
package app.entrance;

import com.belneza.sunshine.user.CertifyIDActivity;

import app.media.MediaPicker;

import java.util.List;

public final class OcrCallback implements MediaPicker.ResultCallback {
    public final CertifyIDActivity activity;
    public final boolean success;

    public OcrCallback(CertifyIDActivity certifyIDActivity, boolean success) {
        this.activity = certifyIDActivity;
        this.success = success;
    }

    @Override // app.media.MediaPicker.ResultCallback
    public final void onCancel() {
    }

    @Override // app.media.MediaPicker.ResultCallback
    public final void onFinished(List<String> list) {
        // Only the first entry is used, and an empty list makes get(0) throw.
        String imageUrl = list.get(0);
        this.activity.runOnUiThread(new OcrResultRunnable(0, this, imageUrl, this.success));
    }
}
