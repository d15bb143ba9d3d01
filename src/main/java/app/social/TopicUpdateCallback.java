/*
 * Reply handler for editing one quick phrase. On a "true" reply, it passes the edited item, its
 * new text and its row position to UiTask kind 0 on the UI thread. Any other reply is ignored.
 */
package app.social;

import android.app.Activity;
import app.call2.Downloader;
import app.data.RecordInfo;

public final class TopicUpdateCallback implements Downloader.ResultCallback {
    public final TopicListFragment fragment;
    public final RecordInfo item;
    public final String text;
    public final int position;

    public TopicUpdateCallback(TopicListFragment fragment, RecordInfo item, String text, int position) {
        this.fragment = fragment;
        this.item = item;
        this.text = text;
        this.position = position;
    }

    @Override
    public final void onResult4(String result) {
        if ("true".equals(result)) {
            // getActivity returns null if the fragment is no longer attached; the row is then skipped.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // The item is updated and the row is notified on the UI thread, because the
                // adapter is touched there.
                activity.runOnUiThread(new UiTask(fragment, item, text, position));
            }
        }
    }
}
