/*
 * Receives a message list from the IM SDK, deletes the messages older than a cutoff, then opens
 * the chat for the stored target. Deletion goes through ChatOpenCallback, which opens the chat
 * whether the deletion succeeds or fails. When the fetch fails or nothing is old enough, the chat
 * opens directly.
 */
package app.user.info;

import android.app.Activity;

import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public final class MessageCleanupCallback implements V2TIMValueCallback {
    public final User user;
    public final Activity activity;
    public final IMTargetData target;

    public MessageCleanupCallback(User user, Activity activity, IMTargetData target) {
        this.user = user;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onError(int i, String str) {
        UserUtils.openChat(this.activity, this.target);
    }

    @Override
    public final void onSuccess(Object obj) {
        List messages = (List) obj;
        ArrayList<V2TIMMessage> to_delete = new ArrayList<>();
        // The cutoff is in seconds: 1200 back when user.isSelf, otherwise 86400. Example: with now
        // at 1,000,000 s and isSelf true, the cutoff is 998,800, so a message stamped 998,799 is
        // deleted and one stamped 998,800 is kept.
        long timestamp = (System.currentTimeMillis() / 1000) - (this.user.isSelf ? 1200 : 86400);
        for (int i = 0; i < messages.size(); i++) {
            V2TIMMessage message = (V2TIMMessage) messages.get(i);
            if (message.getTimestamp() < timestamp) {
                to_delete.add(message);
            }
        }
        if (to_delete.size() > 0) {
            V2TIMManager.getMessageManager().deleteMessages(to_delete, new ChatOpenCallback(this));
        } else {
            UserUtils.openChat(this.activity, this.target);
        }
    }
}
