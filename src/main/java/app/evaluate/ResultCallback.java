/*
 * Handles the text reply of a Downloader request and chooses its reaction by the type code given
 * at construction. Type 0 acts only when notify is set: it passes a fixed message to m_2.D for
 * "true" and any other non-empty reply as it is. Every other type posts a TagState event carrying
 * notify on "true", and passes a fixed message for "false" or any other non-empty reply to m_2.D.
 * Null or empty replies are ignored in both branches.
 */
package app.evaluate;

import android.text.TextUtils;

import androidx.fragment.app.m_2;

import app.call2.Downloader;
import app.model.TagState;
import util.EventBusHelper;

public final class ResultCallback implements Downloader.ResultCallback {
    public final boolean notify;
    public final int type;

    public ResultCallback(boolean notify, int i) {
        this.type = i;
        this.notify = notify;
    }

    @Override
    public final void onResult4(String str) {
        switch (type) {
            case 0:
                if (this.notify) {
                    if ("true".equals(str)) {
                        m_2.D("\u8bc4\u4ef7\u6210\u529f");
                    } else if (!TextUtils.isEmpty(str)) {
                        m_2.D(str);
                    }
                }
                return;
            default:
                if ("true".equals(str)) {
                    // The event is named onlineNotify, and its enabled flag copies notify so
                    // subscribers receive that value.
                    TagState event = new TagState("onlineNotify");
                    event.enabled = this.notify;
                    EventBusHelper.post(event);
                } else if ("false".equals(str)) {
                    m_2.D("\u64cd\u4f5c\u5931\u8d25");
                } else if (!TextUtils.isEmpty(str)) {
                    m_2.D(str);
                }
                return;
        }
    }
}
