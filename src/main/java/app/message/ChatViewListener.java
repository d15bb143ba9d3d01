/*
 * Reports the outcome of a chat send back to the given IMChatActivity. Each terminal callback
 * clears isSending. A success also resets hasHistory and appends the sent message, and completion
 * clears the pending state.
 */
package app.message;

import chat.ImMessageHelper;
import app.data.LabelPair;

import com.belneza.sunshine.message.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

public final class ChatViewListener implements ImMessageHelper.SendCallback {
    public final IMChatActivity activity;

    public ChatViewListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        activity.isSending = false;
    }

    @Override
    public final void onSuccess2(V2TIMMessage v2TIMMessage) {
        IMChatActivity iMChatActivity = this.activity;
        iMChatActivity.isSending = false;
        iMChatActivity.hasHistory = false;
        IMChatActivity.appendMessage(iMChatActivity, v2TIMMessage);
    }

    @Override
    public final void onComplete() {
        IMChatActivity iMChatActivity = this.activity;
        iMChatActivity.isSending = false;
        IMChatActivity.clearPending(iMChatActivity);
    }

    @Override
    public final void onResult(boolean z) {
    }

    @Override
    public final void onMessageList(ArrayList list) {
        // The list must hold only LabelPair entries, since the loop casts each one; each entry is
        // passed to addLabel in list order.
        for (LabelPair labelPair : (ArrayList<LabelPair>) list) {
            IMChatActivity.addLabel(activity, labelPair);
        }
    }

    @Override
    public final void onError2(String str) {
    }

    @Override
    public final void onWarning(String str) {
    }
}
