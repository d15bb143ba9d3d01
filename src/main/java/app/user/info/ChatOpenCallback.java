/*
 * Completion handler for the message deletion started by MessageCleanupCallback. Success and error
 * both open the chat with that callback's activity and target, so a failed deletion never blocks
 * the chat.
 */
package app.user.info;

import com.tencent.imsdk.v2.V2TIMCallback;

public final class ChatOpenCallback implements V2TIMCallback {
    public final MessageCleanupCallback cleanup;

    public ChatOpenCallback(MessageCleanupCallback cleanup) {
        this.cleanup = cleanup;
    }

    @Override
    public final void onError(int code, String desc) {
        UserUtils.openChat(this.cleanup.activity, this.cleanup.target);
    }

    @Override
    public final void onSuccess() {
        UserUtils.openChat(this.cleanup.activity, this.cleanup.target);
    }
}
