/*
 * Receives the outcome of a video call dial and falls back to opening the chat with the same user.
 * The state is checked once, in onResult, against the userId and activity fixed at construction.
 */
package callback;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.CallHelper;
import app.user.info.UserUtils;

/**
 * Result of the video call dialled from the magical-match prompt: when the matched user cannot be
 * called (any state but 1, and but the coin dialog's -4), the chat with that user opens instead.
 */
public final class ChatCallback implements CallHelper.ResultCallback {
    public final String userId;
    public final AppCompatActivity activity;
    public final Context context;

    public ChatCallback(String userId, AppCompatActivity activity, Context context) {
        this.userId = userId;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onResult(int state) {
        // The finishing check keeps the chat from opening over a screen that is closing. For
        // example, state 0 with a live activity loads the chat rules for userId with 0, while
        // state 1 or -4 does nothing.
        if (state != 1 && state != -4 && !activity.isFinishing()) {
            UserUtils.loadChatRules(activity, userId, 0);
        }
    }
}
