/*
 * A Runnable that starts an outgoing call. It opens CallMainActivity first and then asks the
 * CallController singleton to ring peerUserId with the given type, room and info. All inputs are
 * fixed at construction, so the task can be posted and run later.
 */
package calling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.call2.CallController;

import com.belneza.sunshine.call.CallMainActivity;

/**
 * After chat/im-dial granted the call: opens the call screen and rings the peer through the call
 * engine, with the dial's chat_id as room and its info as user data.
 */
public final class StartCallTask implements Runnable {

    public final Context context;
    public final int callType;
    public final String peerUserId;
    public final String chatId;
    public final String callInfo;

    public StartCallTask(Context context, int callType, String peerUserId, String chatId, String callInfo) {
        this.context = context;
        this.callType = callType;
        this.peerUserId = peerUserId;
        this.chatId = chatId;
        this.callInfo = callInfo;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, CallMainActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The screen is requested before the engine call, so the call screen is already on its way
        // when ringing starts.
        CallController.getInstance().startCall(context, peerUserId, chatId, callInfo, callType, true);
    }
}
