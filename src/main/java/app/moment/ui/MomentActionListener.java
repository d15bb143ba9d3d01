/*
 * Handles the follow and report choices of a moment's more dialog. It reads the shared adapter for
 * the follow state, context and activity, and reads the moment for its ids.
 */
package app.moment.ui;

import android.content.Intent;

import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.square.model.MomentData;

import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.moment.MomentMoreDialog;

import java.util.TreeMap;

public final class MomentActionListener implements MomentMoreDialog.Listener {

    public final MomentAdapter adapter;
    public final MomentData moment;

    public MomentActionListener(MomentAdapter adapter, MomentData moment) {
        this.adapter = adapter;
        this.moment = moment;
    }

    @Override
    public void onFollow() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("friend_user_id", moment.userId);
        String path;
        // The adapter-wide following flag picks the request: true posts an unfollow, false posts a
        // follow. This listener never updates the flag itself.
        if (adapter.following) {
            path = "friend/cancel-follow";
        } else {
            path = "friend/follow-friend";
        }
        // The reply goes to a CallbackDispatcher2 built with this listener and code 17.
        CallbackDispatcher2 listener = new CallbackDispatcher2(this, 17);
        Downloader.postAsync(path, params, listener);
    }

    @Override
    public void onReport() {
        Intent intent = new Intent(adapter.context, ReportActivity.class);
        // ReportActivity receives type 2, the moment id under did and the moment's user id under
        // tId.
        intent.putExtra("type", 2);
        intent.putExtra("did", moment.momentId);
        intent.putExtra("tId", moment.userId);
        adapter.activity.startActivity(intent);
    }
}
