/*
 * Handles the moment more-menu's two actions. Follow posts the moment author's id to
 * friend/follow-friend with a CallbackDispatcher tagged 22, and report opens ReportActivity for
 * the moment.
 */
package app.square.moment;

import android.content.Intent;

import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.square.model.MomentData;

import app.base2.CallbackDispatcher;
import app.call2.Downloader;
import app.moment.MomentMoreDialog;

import java.util.TreeMap;

// Moment 菜单回调：关注 / 举报。
public final class MomentMenuCallback implements MomentMoreDialog.Listener {

    public final MomentAdapter adapter;
    public final MomentData moment;

    public MomentMenuCallback(MomentAdapter adapter, MomentData moment) {

        this.adapter = adapter;
        this.moment = moment;
    }

    @Override
    public void onFollow() {

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("friend_user_id", moment.userId);
        Downloader.postAsync("friend/follow-friend", params, new CallbackDispatcher(this, 22));
    }

    @Override
    public void onReport() {

        // The intent is built from activity and started from activityRef, the same object; its
        // extras carry type 2, the moment id as did and the author id as tId.
        Intent intent = new Intent(adapter.activity, ReportActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("did", moment.momentId);
        intent.putExtra("tId", moment.userId);
        adapter.activityRef.startActivity(intent);
    }
}
