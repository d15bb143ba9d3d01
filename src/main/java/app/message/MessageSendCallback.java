/*
 * Handles send results for one chat message in IMChatActivity. onMessageList adds each returned
 * label to the activity, and onSuccess2 stores the SDK message on the row and rebinds it.
 * onComplete runs the activity's shared send-complete handling and then queues BalanceTask on the
 * UI thread; the other callbacks do nothing.
 */
package app.message;

import task.BalanceTask;
import app.data.ChatMessageInfo;
import app.data.LabelPair;
import chat.ImMessageHelper;

import com.belneza.sunshine.message.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

/**
 * Updates the chat row at position once the SDK confirms the send. position is fixed at creation
 * and must still index the same row of messages.
 */
public final class MessageSendCallback implements ImMessageHelper.SendCallback {
    public final IMChatActivity activity;
    public final int position;
    public MessageSendCallback(IMChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onMessageList(ArrayList labels) {
        // The raw list is treated as LabelPair elements; any other element type fails the cast.
        for (LabelPair labelPair : (ArrayList<LabelPair>) labels) {
            IMChatActivity.addLabel(activity, labelPair);
        }
    }

    @Override
    public void onSuccess2(V2TIMMessage message) {
        activity.isSending = false;
        ChatMessageInfo messageInfo = activity.messages.get(position);
        messageInfo.rawMessage = message;
        // The new message starts as unread, and only this row is rebound.
        messageInfo.read = false;
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public void onError2(String error) {
    }

    @Override
    public void onComplete() {
        IMChatActivity.handleSendComplete(activity);
        activity.runOnUiThread(new BalanceTask(position, 2, this));
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onResult(boolean result) {
    }

    @Override
    public void onWarning(String warning) {
    }
}
