/*
 * Serves two roles. As an InputDialog callback, it posts edited topic text; as a Downloader result
 * callback, it reacts to the server status. For results, action 0 treats the target as a
 * GreetEditAdapter and any other action as a MomentAdapter.ConfirmListener. A status of exactly
 * "true" posts a UiRunnable to the UI thread, and any other status, including null, is ignored.
 * onConfirm always treats the target as a TopicListFragment, whatever the action.
 */
package app.chat;

import java.util.ArrayList;
import java.util.TreeMap;

import app.call2.Downloader;
import app.common.UiRunnable;
import app.data.RecordInfo;
import app.moment.ui.MomentAdapter;
import app.social.TopicListFragment;
import app.social.TopicUpdateCallback;
import app.textinput.InputDialog;

public final class RequestCallback implements Downloader.ResultCallback, InputDialog.InputCallback {

    /**
     * 类型
     * 0-GreetEditAdapter 的请求结果
     * 其他-MomentAdapter.ConfirmListener 的请求结果
     */
    public final int action;

    /**
     * 目标
     */
    public final Object target;

    /**
     * 位置
     */
    public final int position;

    public RequestCallback(int index, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = index;
    }

    @Override
    public final void onResult4(String status) {
        final int index = position;
        switch (action) {
            case 0: {
                final GreetEditAdapter adapter = (GreetEditAdapter) target;
                if ("true".equals(status)) {
                    // Code 3 is paired with the greeting adapter here, and code 4 is used for the
                    // moment listener below.
                    adapter.activity.runOnUiThread(new UiRunnable(index, 3, adapter));
                }
                break;
            }
            default: {
                final MomentAdapter.ConfirmListener listener = (MomentAdapter.ConfirmListener) target;
                if ("true".equals(status)) {
                    listener.adapter.activity.runOnUiThread(new UiRunnable(index, 4, listener));
                }
                break;
            }
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm(String value) {
        final int index = position;
        final TopicListFragment fragment = (TopicListFragment) this.target;
        final ArrayList items = fragment.items;
        // The item is read when the user confirms, not when the dialog opened, so index must still
        // be valid in fragment.items at that point.
        final RecordInfo item = (RecordInfo) items.get(index);
        final TreeMap<String, Object> params = new TreeMap<>();
        // The item's title is sent as the id, and content carries the text entered in the dialog.
        params.put("id", item.title);
        params.put("content", value);
        // requireContext throws IllegalStateException if the fragment is no longer attached, and
        // in that case the request is not posted.
        fragment.requireContext();
        Downloader.postAsync("user/topics-edit", params, new TopicUpdateCallback(fragment, item, value, index));
    }
}
