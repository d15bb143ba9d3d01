/*
 * Listens to IM SDK message events for the open IMChatActivity and keeps its message list in step.
 * A revoke notice changes the matching row's type in place. A new message is converted, may update
 * intimacy data, and may cause one of the user's own pending voice messages to be resent or
 * dropped. Only messages from the current peer are then appended to the list and marked read.
 */
package app.message;

import androidx.lifecycle.Lifecycle;

import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.call2.CallController;
import app.data.ChatMessageInfo;
import app.dialog2.LoveGradeUpgradeDialog;
import chat.ImMessageHelper;

public final class ChatMessageListener extends V2TIMAdvancedMsgListener {

    public final IMChatActivity activity;

    public ChatMessageListener(IMChatActivity activity) {
        this.activity = activity;
    }

    // 1. 消息撤回回调
    @Override
    public void onRecvMessageRevoked(String messageId) {
        // Only the first row whose raw message id matches is changed; rows without a raw message
        // are skipped.
        for (int i = 0; i < activity.messages.size(); i++) {
            ChatMessageInfo chatMessageInfo = activity.messages.get(i);
            V2TIMMessage v2TIMMessage = chatMessageInfo.rawMessage;
            if (v2TIMMessage != null && messageId.equals(v2TIMMessage.getMsgID())) {
                chatMessageInfo.priority = 301;
                activity.adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    // 2. 收到新消息回调
    @Override
    public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
        super.onRecvNewMessage(v2TIMMessage);

        // The neighbour for conversion is the raw message of the second-to-last row; with fewer
        // than two rows there is none.
        V2TIMMessage lastV2Message = activity.messages.size() > 1 ? activity.messages.get(activity.messages.size() - 2).rawMessage : null;
        ChatMessageInfo msgInfo = ImMessageHelper.toChatMessage(v2TIMMessage, lastV2Message);
        // A call signal (-200) while recording turns the recording into one that is not sent.
        if (msgInfo.priority == -200) {
            if (activity.recordDialog != null) {
                activity.recordDialog.setUiHidden(true);
            }
        }
        SLCustomData slCustomData = msgInfo.customData;
        if (slCustomData != null && slCustomData.silent) {
            // Intimacy updates apply only when region names the current peer, and duration and
            // sequence are copied into the level and value.
            if (activity.targetData.userId != null && activity.targetData.userId.equals(slCustomData.region)) {
                activity.targetData.intimateLevel = slCustomData.duration;
                activity.targetData.intimateValue = slCustomData.sequence;
                activity.refreshTargetInfo();
                if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    // The upgrade dialog appears only while the screen is resumed. For a user who
                    // is not male, it also needs no free chat running, or a free chat whose end
                    // time has passed.
                    if (!activity.freeChatActive || System.currentTimeMillis() / 1000 >= activity.freeChatEndTime || User.getInstance().isMale) {
                        LoveGradeUpgradeDialog loveGradeUpgradeDialog = new LoveGradeUpgradeDialog();
                        loveGradeUpgradeDialog.level = slCustomData.duration;
                        loveGradeUpgradeDialog.showNow(activity.getSupportFragmentManager(), "love_grade_upgrade");
                    }
                }
            }
        }
        SLCustomData slCustomData2 = msgInfo.customData;
        if (slCustomData2 != null && slCustomData2.encrypted && slCustomData2.extraJson != null) {
            // extraJson is matched against the localId of the user's own type-2 rows. With deleted
            // set, the audio text and URL from the notice are stored and the message is sent
            // again, with a MessageSendCallback for that row index. Otherwise the row is removed
            // and a violation toast is shown.
            for (int i = 0; i < activity.messages.size(); i++) {
                ChatMessageInfo chatMessageInfo = activity.messages.get(i);
                if (slCustomData2.extraJson.equals(chatMessageInfo.localId) && chatMessageInfo.isSelf && chatMessageInfo.priority == 2) {
                    if (slCustomData2.deleted) {
                        chatMessageInfo.extraMap.put("audioText", slCustomData2.category);
                        chatMessageInfo.extraMap.put("audioUrl", slCustomData2.subCategory);
                        ImMessageHelper.sendChatWords(activity, null, chatMessageInfo.extraMap, activity.targetData, 2, activity.matchTipShown, false, new MessageSendCallback(activity, i));
                    } else {
                        activity.messages.remove(i);
                        activity.adapter.notifyItemRemoved(i);
                        activity.adapter.notifyItemRangeChanged(i, activity.messages.size() - i);
                        androidx.fragment.app.m_2.F("消息违规！");
                    }
                }
            }
        }

        // Everything above runs for messages from any conversation; from here on, only the current
        // peer's messages are handled.
        if (!v2TIMMessage.getUserID().equals(activity.targetData.userId))
            return;

        // A visible new message clears the match-tip and invite-only flags before it is appended.
        if (!msgInfo.deleted) {
            if (activity.matchTipShown) {
                activity.matchTipShown = false;
            }
            if (activity.onlyInviteReceived) {
                activity.onlyInviteReceived = false;
            }

            activity.appendMessage(msgInfo);
        }
        if (msgInfo.iconUrl != null) {
            // Incoming text is not handled while a call is ringing or while the screen is not
            // resumed.
            if (!CallController.getInstance().ringing && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                ImMessageHelper.handleIncomingText(activity, msgInfo.iconUrl);
            }
        }
        ImMessageHelper.markC2CMessageRead(activity.targetData.userId);
    }
}
