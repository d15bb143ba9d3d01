package app.callback;

import android.app.Activity;

import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;

import app.user.info.MessageCleanupCallback;

/**
 * Runs on the main thread once chat/rules has set User.imTarget: the chat history with the target
 * is read so that MessageCleanupCallback can drop old messages, and then the chat opens.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        User user = User.getInstance();
        IMTargetData target = user.imTarget;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(target.userId, 100, null,
                new MessageCleanupCallback(user, activity, target));
    }
}
