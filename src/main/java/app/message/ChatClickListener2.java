/*
 * Routes a tap in the chat screen to one of three actions, chosen by the kind fixed at
 * construction. Kind 0 sends the typed text, kind 1 requests photo access, and any other kind
 * fetches the gift list for the current chat target. Each branch reads state from the
 * IMChatActivity it was built with, so that activity's binding and targetData must be set before a
 * tap arrives.
 */
package app.message;

import android.view.View;


import app.permission.dialog.PermissionHelper;
import app.ui.binding.DetailPageBinding;
import chat.GiftSender;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;

public final class ChatClickListener2 implements View.OnClickListener {
    public final IMChatActivity activity;
    public final int kind;

    public ChatClickListener2(
            IMChatActivity activity,
            int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {

            // ===== 发送文字 =====
            case 0:
                // Text is sent only when the binding is inflated and canSend() allows it;
                // otherwise the tap is ignored. The text goes out exactly as typed, with false as
                // the second argument.
                if (activity.binding != null && (activity.canSend())) {
                    String text = activity.binding.inputField.getText().toString();
                    activity.sendText(text, false);
                }
                break;


            // ===== 选择图片 =====
            case 1:

                // While the activity is locked, photo taps do nothing at all.
                if (activity.isLocked) break;

                int stock = activity.targetData.messageCount;
                // Photos are gated by the target's messageCount against the user's callCount. For
                // example, messageCount 3 against callCount 5 passes the early-stage hint to a
                // helper instead, while 5 or more goes on to the permission request.
                if (stock < User.getInstance().callCount) {
                    androidx.fragment.app.m_2.E(activity, "初识阶段，多用文字或音视频聊聊天吧");
                } else {
                    if (activity.canSend()) {
                        PermissionHelper.requestPhotos(activity, new ChatPanelListener(activity));
                    }
                }
                break;


            // ===== 礼物列表 =====
            default:

                // The activity fills both of the first two arguments of the gift fetch, and the
                // result goes to a ChatSendCallback bound to that same activity.
                IMTargetData target = activity.targetData;
                GiftSender.fetchImGiftList(
                        activity,
                        activity,
                        new ChatSendCallback(activity),
                        target.userId,
                        target.name
                );
                break;
        }
    }
}
