/*
 * Reads a text reply from Downloader for a MessageListItem (type 0) or a
 * TargetMoreSettingsFragment (type 1). When flag is true the reply is a plain result: "true"
 * stores the remark on the target and posts a UI update to the main thread, "false" passes a fixed
 * message to m_2.D, any other non-empty reply is passed as is, and an empty reply does nothing.
 * When flag is false the reply is parsed as JSON, and its user_name field drives follow-up work
 * posted to the main thread.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.message.model.MessageListItem;

import app.call2.Downloader;

import org.json.JSONObject;

import app.common.MainThreadRunnable;
import app.social.TargetMoreSettingsFragment;
import app.schedule.MultiActionRunnable;

/**
 * Handles the server reply when a remark is saved or a user name is looked up.
 */
public final class UserNameCallback implements Downloader.ResultCallback {
    public final int type;

    public final Object target;

    public final boolean flag;

    /**
     * The remark the caller wants saved; it is handed on to each task posted to the main thread.
     */
    public final String text;

    public UserNameCallback(TargetMoreSettingsFragment targetMoreSettingsFragment, boolean flag, String text) {
        this.type = 1;
        this.target = targetMoreSettingsFragment;
        this.flag = flag;
        this.text = text;
    }

    public UserNameCallback(boolean flag, MessageListItem messageListItem, String text) {
        this.type = 0;
        this.flag = flag;
        this.target = messageListItem;
        this.text = text;
    }

    @Override
    public final void onResult4(String result) {
        int type = this.type;
        String remark = this.text;
        boolean flag = this.flag;
        Object target = this.target;
        switch (type) {
            case 0: {
                MessageListItem messageListItem = (MessageListItem) target;
                if (flag) {
                    if ("true".equals(result)) {
                        // The remark is stored on the item before the UI task is posted, so the
                        // task sees the new value.
                        messageListItem.avatarUrl = remark;
                        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(4, messageListItem, remark));
                    } else if ("false".equals(result)) {
                        m_2.D("操作失败");
                    } else if (!TextUtils.isEmpty(result)) {
                        m_2.D(result);
                    }
                } else {
                    try {
                        // If the reply is not JSON or lacks user_name, the catch drops it
                        // silently: nothing is stored and SetRemarkRunnable is not posted.
                        messageListItem.avatarUrl = new JSONObject(result).getString("user_name");
                        new Handler(Looper.getMainLooper()).post(new SetRemarkRunnable(0, messageListItem, remark));
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                TargetMoreSettingsFragment targetMoreSettingsFragment = (TargetMoreSettingsFragment) target;
                if (flag) {
                    if ("true".equals(result)) {
                        targetMoreSettingsFragment.targetUser.name = remark;
                        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(6, targetMoreSettingsFragment, remark));
                    } else if ("false".equals(result)) {
                        m_2.D("操作失败");
                    } else if (!TextUtils.isEmpty(result)) {
                        m_2.D(result);
                    }
                } else {
                    try {
                        // Unlike branch 0, a parse failure here still passes the reply on: "false"
                        // maps to the fixed message, and any other non-empty text goes to m_2.D as
                        // is.
                        String userName = new JSONObject(result).getString("user_name");
                        new Handler(Looper.getMainLooper()).post(new MultiActionRunnable(targetMoreSettingsFragment, remark, userName, 2));
                    } catch (Exception e) {
                        if ("false".equals(result)) {
                            m_2.D("操作失败");
                        } else if (!TextUtils.isEmpty(result)) {
                            m_2.D(result);
                        }
                    }
                }
                return;
            }
        }
    }
}
