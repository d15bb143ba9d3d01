/*
 * Forwards media-picker results to ReportActivity: a cancel is ignored, while finished paths are
 * wrapped with this callback in a DispatchTask of code 14 and posted to the activity's UI thread.
 */
package com.belneza.sunshine.square;

import app.dispatch.DispatchTask;
import app.media.MediaPicker;

import java.util.List;

public final class ImagePickCallback
        implements MediaPicker.ResultCallback {

    public final ReportActivity activity;

    public ImagePickCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinished(List<String> paths) {
        Runnable runnable = new DispatchTask(
                14,
                this,
                paths
        );
        activity.runOnUiThread(
                runnable
        );
    }

}
