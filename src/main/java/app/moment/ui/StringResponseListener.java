/*
 * Receives the server's reply to a like or follow request and, when the body is not empty, posts a
 * UI task that applies the new state to the moment. Type 0 pairs with this package's MomentAdapter
 * and ToggleFollowTask, and any other type pairs with the app.square.moment adapter and
 * MomentLikeRunnable.
 */
package app.moment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.square.moment.MomentLikeRunnable;

import com.belneza.sunshine.square.model.MomentData;

public final class StringResponseListener implements Downloader.ResultCallback {

    public final int type;
    public final RecyclerView.Adapter owner;
    public final MomentData moment;
    public final boolean flag;
    public final int position;

    public StringResponseListener(RecyclerView.Adapter owner, MomentData moment, boolean flag, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.moment = moment;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public void onResult4(String rawData) {
        if (this.type == 0) {
            MomentAdapter adapter = (MomentAdapter) this.owner;
            // A null or empty body is ignored; any other body counts as success, and flag and
            // position go on unchanged to the UI task.
            if (rawData != null && rawData.length() > 0) {
                ToggleFollowTask updater = new ToggleFollowTask(adapter, this.moment, this.flag, this.position);
                adapter.activity.runOnUiThread(updater);
            }
        } else {
            // For other types, the posting uses activityRef on the app.square.moment adapter.
            app.square.moment.MomentAdapter adapter2 = (app.square.moment.MomentAdapter) this.owner;
            if (rawData != null && rawData.length() > 0) {
                MomentLikeRunnable updater2 = new MomentLikeRunnable(adapter2, this.moment, this.flag, this.position);
                adapter2.activityRef.runOnUiThread(updater2);
            }
        }
    }
}
