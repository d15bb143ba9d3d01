/*
 * Receives user-info JSON for MessageHomeFragment. When UserUtils.parseUserInfo reports success,
 * it marks the user data ready and then calls fetchAuditData, so the flag is already set during
 * that call.
 */
package app.message;

import app.call2.Downloader;
import app.user.info.UserUtils;

public final class ChatStatusCallback implements Downloader.ResultCallback, ConversationListFragment.ChatListener {

    public final MessageHomeFragment fragment;

    public ChatStatusCallback(MessageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult4(String json) {
        if (UserUtils.parseUserInfo(json)) {
            fragment.userDataReady = true;
            fragment.fetchAuditData();
        }
    }
}
