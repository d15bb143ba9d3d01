/*
 * Turns a match result into a magical match popup. It parses the user id, avatar and degree from
 * JSON and queues a MagicalMatchPopupTask on the UI thread.
 */
package app.permission.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import org.json.JSONObject;

import app.call2.Downloader;

public final class MatchResultCallback implements Downloader.ResultCallback {

    public final AppCompatActivity activity;
    public final Context ctx;

    public final boolean showMatch;

    public MatchResultCallback(AppCompatActivity act, Context ctx, boolean showMatch) {
        super();
        activity = act;
        this.ctx = ctx;
        this.showMatch = showMatch;
    }

    @Override
    public final void onResult4(String result) {
        AppCompatActivity activity = this.activity;
        Context ctx = this.ctx;
        boolean showMatch = this.showMatch;
        try {
            JSONObject jSONObject = new JSONObject(result);
            String userId = jSONObject.getString("user_id");
            String avatarUrl = jSONObject.getString("user_avatar");
            int degree = jSONObject.getInt("fatematch_degree");
            // The degree as a fraction for the bar width, for example 72 gives 0.72; showMatch is
            // passed on as the task's isFree flag.
            float ratio = degree / 100.0f;
            // Nothing is queued unless the activity is resumed. A missing field or bad JSON is
            // swallowed, so no popup appears and the trigger state stays as it was.
            if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                MagicalMatchPopupTask task = new MagicalMatchPopupTask(ctx, avatarUrl, degree, ratio, showMatch, activity, userId);
                activity.runOnUiThread(task);
            }
        } catch (Exception ignored) {
        }
    }
}
