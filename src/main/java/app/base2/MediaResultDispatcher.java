/*
 * Turns the uploaded picture URLs of a moment into media entries and hands them to the posting
 * screen. kind is stored but not read, and target is always cast to MomentPostActivity.
 */
package app.base2;

import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.model.UserMedia;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaPicker;

/**
 * kind 15: the pictures picked and uploaded for a new moment join its media list (type 1) on the
 * UI thread.
 */
public final class MediaResultDispatcher implements MediaPicker.ResultCallback {
    public final Object target;
    public final int kind;

    public MediaResultDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFinished(List<String> urls) {
        MomentPostActivity activity = (MomentPostActivity) target;
        // A failed upload leaves a URL out; with none left nothing changes.
        if (urls.isEmpty()) return;
        // Each URL becomes one UserMedia, in list order; with two URLs, ActionRunnable kind 9 gets
        // two entries, both of type 1.
        ArrayList<UserMedia> medias = new ArrayList<>();
        for (String url : urls) {
            UserMedia media = new UserMedia();
            media.type = 1;
            media.url = url;
            medias.add(media);
        }
        activity.runOnUiThread(new app.task6.ActionRunnable(9, activity, medias));
    }

    @Override
    public final void onCancel() {
    }
}
