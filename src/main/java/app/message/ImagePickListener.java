/*
 * Receives the result of a media pick for IMChatActivity and posts the first chosen path, with
 * this listener, to the activity's UI thread as task 6 of UiTaskRunnable; a cancel does nothing.
 */
package app.message;

import android.app.Activity;

import com.belneza.sunshine.message.IMChatActivity;

import java.util.List;

import app.media.MediaPicker;
import app.schedule.UiTaskRunnable;

public final class ImagePickListener implements MediaPicker.ResultCallback {
    public final IMChatActivity activity;

    public ImagePickListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(List<String> images) {
        int size = images.size();
        Activity activity = this.activity;
        // Nothing was picked: report the failure on the UI thread
        if (size == 0) {
            activity.runOnUiThread(new ToastRunnable(0));
            return;
        }
        // Only the first path is used; any further picks are ignored.
        String filePath = images.get(0);
        activity.runOnUiThread(new UiTaskRunnable(6, this, filePath));
    }

    @Override
    public final void onCancel() {
    }
}
