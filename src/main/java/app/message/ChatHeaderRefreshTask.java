/*
 * A Runnable that does one of two chat-screen chores, chosen by mode. Mode 0 puts the saved draft
 * text back into the input field and hides the toolbar for a service chat; any other mode asks
 * AccostGuard for a balance check on the peer, with a ConfirmClickListener for the answer.
 */
package app.message;

import android.view.View;

import com.belneza.sunshine.message.IMChatActivity;

import app.ui.binding.DetailPageBinding;
import chat.AccostGuard;

public final class ChatHeaderRefreshTask implements Runnable {

    public final int mode;

    public final IMChatActivity activity;

    public ChatHeaderRefreshTask(IMChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // 恢复草稿
                if (activity.binding != null) {
                    // A draft is restored only when it is non-empty, and updateInputState follows
                    // so the input controls match the restored text.
                    if (activity.targetData.messageItem != null && activity.targetData.messageItem.text != null && activity.targetData.messageItem.text.length() > 0) {
                        activity.binding.inputField.setText(activity.targetData.messageItem.text);
                        activity.updateInputState();
                    }
                }
                if (activity.isServiceChat) {
                    activity.binding.toolbarLayout.setVisibility(View.GONE);
                }
                break;
            default:
                AccostGuard.checkBalanceMessage(activity.targetData.userId, new ConfirmClickListener(activity));
                break;
        }
    }
}
