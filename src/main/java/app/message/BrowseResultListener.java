/*
 * Parses the last-browse reply and hands avatar, time, unread count and text to a
 * ProfileVisitNotifyTask run on the UI thread; nulls and zeros mean the default row.
 */
package app.message;

import org.json.JSONObject;

import app.call2.Downloader;

/**
 * The reply to user/last-browse-data for the message tab (kind 0): the latest visitor of the
 * user's page becomes the visitor row, or the default row when there is none.
 */
public final class BrowseResultListener implements Downloader.ResultCallback {
    public final MessageListFragment fragment;
    public final int kind;

    public BrowseResultListener(MessageListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult4(String result) {
        String avatar = null;
        long time = 0;
        int unread = 0;
        String text = null;
        try {
            JSONObject data = new JSONObject(result);
            // Without user_id the nulls and zeros stay; with it, a missing user_avatar,
            // browse_time or user_name throws and the reply is dropped, while a missing browse_num
            // gives 0.
            if (data.has("user_id")) {
                avatar = data.getString("user_avatar");
                time = data.getLong("browse_time");
                unread = data.optInt("browse_num");
                text = String.format("%s看了你的主页", data.getString("user_name"));
            }
        } catch (Exception e) {
            // A broken reply is dropped; the row stays as it is.
            return;
        }
        // A detached fragment has no activity, so the row update is skipped rather than letting
        // requireActivity throw.
        if (fragment.getActivity() != null) {
            fragment.requireActivity().runOnUiThread(new ProfileVisitNotifyTask(fragment, avatar, time, unread, text));
        }
    }
}
