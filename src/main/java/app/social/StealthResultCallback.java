/*
 * Handles the reply to a stealth add or cancel. "true" posts a TagState tagged "stealth" with
 * visible set to add, without showing a success message. "false" shows a fixed failure message.
 * Other non-empty text is shown as is, and null or empty does nothing.
 */
package app.social;

import android.text.TextUtils;

import app.model.TagState;
import util.EventBusHelper;

public final class StealthResultCallback implements app.call2.Downloader.ResultCallback {
    public final boolean add;

    public StealthResultCallback(boolean add) {
        this.add = add;
    }

    @Override
    public final void onResult4(String result) {
        if ("true".equals(result)) {
            TagState state = new TagState("stealth");
            state.visible = add;
            EventBusHelper.post(state);
        } else if ("false".equals(result)) {
            androidx.fragment.app.m_2.D("\u64cd\u4f5c\u5931\u8d25");
        } else if (!TextUtils.isEmpty(result)) {
            androidx.fragment.app.m_2.D(result);
        }
    }
}
