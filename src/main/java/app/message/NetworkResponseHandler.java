/*
 * Handles two kinds of server reply, chosen by the constructor used: a set or cancel remark reply
 * for a message list item (mode 0) and a save reply for the video edit page (mode 1). target and
 * payload hold the object to update and its input data. flag holds whether notes were set, or
 * whether the page is refreshing. Results that touch the UI are posted to the main thread.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.call.UiTaskRunnable;
import app.call2.Downloader;
import app.profile2.VideoEditFragment;
import app.task6.ActionRunnable;
import app.user.info.UserUtils;

public final class NetworkResponseHandler implements Downloader.ResultCallback {

    /**
     * 0: 备注结果, 1: 相册保存结果
     */
    public final int mode;

    public final boolean flag;

    public final Object target;

    public final Object payload;

    public NetworkResponseHandler(boolean isSetNotes, MessageListItem item, String inputNotes) {
        this.mode = 0;
        this.flag = isSetNotes;
        this.target = item;
        this.payload = inputNotes;
    }

    public NetworkResponseHandler(VideoEditFragment target, JSONArray data, boolean isRefresh) {
        this.mode = 1;
        this.target = target; // 复用 target 字段来持有 fragment
        this.payload = data;  // 复用 payload 字段来持有 data
        this.flag = isRefresh;
    }

    @Override
    public void onResult4(String json) {
        switch (mode) {
            case 0: {
                MessageListItem item = (MessageListItem) target;
                String inputNotes = (String) payload;
                // For set-notes, the reply is a plain "true", "false" or an error text. "true"
                // stores the note on the item before the main-thread update, and any other
                // non-empty text is shown to the user.
                if (flag) {
                    if ("true".equals(json)) {
                        item.remark = inputNotes;
                        new Handler(Looper.getMainLooper()).post(new SetRemarkRunnable(1, item, inputNotes));
                    } else if ("false".equals(json)) {
                        androidx.fragment.app.m_2.D("操作失败");
                    } else if (!TextUtils.isEmpty(json)) {
                        androidx.fragment.app.m_2.D(json);
                    }
                    return;
                }
                try {
                    // Cancel-notes replies with JSON whose user_name becomes the remark; a reply
                    // that does not parse leaves the item unchanged and posts nothing.
                    item.remark = new JSONObject(json).getString("user_name");
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(6, item, inputNotes));
                } catch (Exception ignored) {}
                break;
            }
            case 1: {
                VideoEditFragment fragment = (VideoEditFragment) target;
                JSONArray data = (JSONArray) payload;
                if (json != null) {
                    try {
                        int state = new JSONObject(json).getInt("state");
                        // On state 1 the changed flag is cleared and the user's videoList is
                        // replaced with the media parsed from the submitted data. State 2 goes
                        // straight to the UI task, and any other state stops here.
                        if (state != 1) {
                            if (state != 2) return;
                        } else {
                            fragment.changed = false;
                            User user = User.getInstance();
                            ArrayList userPhotos = UserUtils.parseMedia(data);
                            user.videoList.clear();
                            user.videoList.addAll(userPhotos);
                        }
                        fragment.requireActivity().runOnUiThread(new UiTaskRunnable(1, fragment, flag));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
