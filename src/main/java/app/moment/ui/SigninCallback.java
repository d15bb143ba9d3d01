/*
 * Handles one day's sign-in answer: it picks the activity from the adapter by kind, then runs a
 * ViewUpdater on that activity's UI thread when the answer is exactly "true".
 */
package app.moment.ui;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.online.ViewUpdater;
import app.reward.RewardInfo;
import app.task2.DalletraAdapter;
import app.user.adapter.UserTinyCheckAdapter;

/**
 * The answer of user-signin/start-signin for a day of a sign-in strip: "true" marks the day
 * signed (ViewUpdater 3 for the profile strip, kind 1; ViewUpdater 4 for the welfare centre,
 * kind 2); a refusal shows its message.
 */
public final class SigninCallback implements Downloader.ResultCallback {
    public final RecyclerView.Adapter adapter;
    public final RewardInfo item;
    public final int position;
    public final int kind;

    public SigninCallback(RecyclerView.Adapter adapter, RewardInfo item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onResult4(String result) {
        // kind 1 must come with a UserTinyCheckAdapter and any other kind with a DalletraAdapter,
        // or this cast throws.
        Activity activity = kind == 1 ? ((UserTinyCheckAdapter) adapter).activity : ((DalletraAdapter) adapter).activity;
        // With no activity the answer is dropped and the day stays as shown.
        if (activity == null) {
            return;
        }
        if ("true".equals(result)) {
            activity.runOnUiThread(new ViewUpdater(adapter, item, position, kind + 2));
        } else if (!TextUtils.isEmpty(result)) {
            androidx.fragment.app.m_2.D(result);
        }
    }
}
