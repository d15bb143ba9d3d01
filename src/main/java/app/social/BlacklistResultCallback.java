/*
 * Handles the server's reply to a blacklist add or remove. "true" shows a success message and
 * posts a TagState tagged "blackList" with selected set to add. "false" shows a failure message.
 * Any other non-empty text is shown as is, and a null or empty reply does nothing.
 */
package app.social;

import android.text.TextUtils;

import app.model.TagState;
import util.EventBusHelper;

public final class BlacklistResultCallback implements app.call2.Downloader.ResultCallback {
    public final boolean add;

    public BlacklistResultCallback(boolean add) {
        this.add = add;
    }

    @Override
    public final void onResult4(String result) {
        // Equality is tested on the literal, so a null result falls through every branch without
        // throwing.
        boolean success = "true".equals(result);
        if (success) {
            androidx.fragment.app.m_2.D(add ? "\u62c9\u9ed1\u6210\u529f" : "\u79fb\u51fa\u6210\u529f");
            TagState state = new TagState("blackList");
            state.selected = add;
            EventBusHelper.post(state);
        } else if ("false".equals(result)) {
            androidx.fragment.app.m_2.D(add ? "\u62c9\u9ed1\u5931\u8d25" : "\u79fb\u51fa\u5931\u8d25");
        } else if (!TextUtils.isEmpty(result)) {
            androidx.fragment.app.m_2.D(result);
        }
    }
}
