/*
 * Handles the first page of chat history from the IM SDK and builds the whole message list of
 * IMChatActivity. onSuccess converts the messages and sets the activity's chat flags from them. It
 * then adds the profile card and divider header (skipped in service chats), the history, an
 * optional match countdown, an optional moment card and a footer, refreshes the adapter and
 * scrolls to the bottom. The headerCount stored here is the insertion point that
 * ChatHistoryPrependCallback uses. onError only stores the SDK message.
 */
package app.message;

import android.content.Context;
import android.content.SharedPreferences;

import app.chat.ChatMessageAdapter;
import app.chat.DelayedUiTask;
import app.data.ChatMessageInfo;
import app.dialog2.ScoreTipsDialog;
import chat.ImMessageHelper;

import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class ChatHistoryLoadCallback implements V2TIMValueCallback {

    public final IMChatActivity activity;

    public ChatHistoryLoadCallback(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        activity.errorMessage = s;
    }

    @Override
    public void onSuccess(Object o) {
        List<V2TIMMessage> list = (List<V2TIMMessage>) o;
        // A page shorter than 20 messages is taken to mean the history is used up.
        if (list.size() < 20)
            activity.noMoreHistory = true;
        ArrayList<ChatMessageInfo> infos = new ArrayList<ChatMessageInfo>();
        int size = list.size();
        activity.historyEmpty = size == 0;
        // A match chat is one that neither the peer nor the current user started; if the initiator
        // equals either of them, the flag is false.
        activity.isMatchChat = !(activity.targetData.userId.equals(activity.targetData.initiatorId) || User.getInstance().userId.equals(activity.targetData.initiatorId));
        String lastSender = null;
        for (int i = 0; i < size; i++) {
            // Messages are walked from the end of the list to the front, and each is converted
            // with the one handled in the previous step as its neighbour. For size 3: index 2 with
            // no neighbour, then 1 with 2, then 0 with 1. infos ends up in the reverse of the SDK
            // order.
            V2TIMMessage v2TIMMessage = list.get(size - 1 - i);
            ChatMessageInfo chatMessageInfo = ImMessageHelper.toChatMessage(v2TIMMessage, i > 0 ? list.get(size - i) : null);
            if (!chatMessageInfo.deleted)
                infos.add(chatMessageInfo);
            // After the loop, lastSender is the sender of list index 0, the message handled last.
            lastSender = v2TIMMessage.getSender();
            // Only the message handled last triggers incoming-text handling, and only when its
            // iconUrl is longer than 5 characters and the list entry has a positive count.
            if (i == size - 1) {
                String messagePlainText = chatMessageInfo.iconUrl;
                if (messagePlainText != null && messagePlainText.length() > 5) {
                    MessageListItem messageListItem = activity.targetData.messageItem;
                    if (messageListItem != null && messageListItem.count > 0)
                        ImMessageHelper.handleIncomingText(activity, chatMessageInfo.iconUrl);
                }
            }
            int itemType = chatMessageInfo.priority;
            if ((itemType == 201 || itemType == 204) && activity.isMatchChat)
                activity.matchTipShown = true;
            if (itemType == 203 && size == 1)
                activity.onlyInviteReceived = true;
            // If several messages carry an open free chat, the one handled last decides the end
            // time.
            if (chatMessageInfo.freeChat && !chatMessageInfo.freeChatEnded) {
                activity.freeChatActive = true;
                activity.freeChatEndTime = chatMessageInfo.freeChatEndTime;
            }
        }
        if (!activity.isServiceChat) {
            // 资料卡片与分隔项
            IMTargetData targetData = activity.targetData;
            ChatMessageInfo profileCard = new ChatMessageInfo();
            profileCard.text = targetData.userId;
            profileCard.tagText = "";
            profileCard.priority = 30;
            profileCard.genderText = User.genderText(targetData.gender);
            profileCard.age = User.calculateAge(targetData.birthday);
            profileCard.location = targetData.address;
            profileCard.height = targetData.height;
            profileCard.weight = targetData.weight;
            profileCard.profileTag = targetData.job;
            profileCard.income = targetData.income;
            profileCard.education = targetData.education;
            profileCard.signature = targetData.signature;
            profileCard.photos = targetData.imageUrls;
            // The intro voice, and the real-person (realAuth "1") and real-name (identity above 1)
            // marks.
            profileCard.image = targetData.audioUrl;
            profileCard.extra = profileCard.badge = targetData.audioDuration;
            profileCard.flagText = targetData.realAuth;
            profileCard.countText = targetData.identity;
            activity.messages.add(profileCard);
            ChatMessageInfo divider = new ChatMessageInfo();
            divider.priority = 40;
            divider.tagText = "";
            activity.messages.add(divider);
            // The match tip is shown here only when the current user started the chat and the loop
            // did not set matchTipShown.
            if (!activity.matchTipShown && User.getInstance().userId.equals(activity.targetData.initiatorId)) {
                IMChatActivity.showMatchTip(activity);
            }
            // Counts the header rows so older pages can be inserted right after them.
            activity.headerCount = activity.messages.size();
        }
        activity.messages.addAll(infos);
        if (!activity.isServiceChat && !activity.matchTipShown && activity.isMatchChat && activity.targetData.pendingCount > 0) {
            IMChatActivity.showMatchTip(activity);
        }
        // The countdown row is added only for a match chat with at least one visible message.
        if (!activity.isServiceChat && activity.isMatchChat && infos.size() > 0) {
            ChatMessageInfo countdownInfo = new ChatMessageInfo();
            countdownInfo.priority = 501;
            countdownInfo.tagText = "";
            countdownInfo.targetName = "00:00:00";
            countdownInfo.targetId = !User.getInstance().isMale ? "未回复将解除匹配" : "对方未回复将解除匹配";
            activity.messages.add(countdownInfo);
            // 最后一条消息起 24 小时内显示倒计时
            ChatMessageAdapter adapter = activity.adapter;
            long timestamp = infos.get(infos.size() - 1).rawMessage.getTimestamp();
            // Timestamps are in seconds, so elapsed is the number of seconds since the last
            // converted message. Example: 3600 s ago leaves 86400 − 3600 = 82800 s for
            // DelayedUiTask, and the timer first fires after 100 ms and then every second. Past 24
            // hours no timer is created.
            long elapsed = System.currentTimeMillis() / 1000L - timestamp;
            if (elapsed <= 86400L) {
                adapter.timer = new Timer();
                DelayedUiTask task = new DelayedUiTask(adapter, 86400 - (int) elapsed);
                adapter.timer.schedule(task, 100L, 1000L);
            }
        }
        MessageListItem messageListItem = activity.targetData.messageItem;
        if (messageListItem != null && messageListItem.fromMoment && activity.targetData.lastDynamic != null) {
            IMTargetData targetData = activity.targetData;
            ChatMessageInfo momentInfo = new ChatMessageInfo();
            MomentData moment = targetData.lastDynamic;
            momentInfo.nickname = targetData.name;
            momentInfo.tagText = "";
            momentInfo.text = targetData.userId;
            momentInfo.priority = 600;
            momentInfo.groupId = moment.momentId;
            momentInfo.groupName = moment.content;
            momentInfo.tagList = moment.imageUrls;
            momentInfo.unreadCount = moment.mediaType;
            momentInfo.summary = moment.coverUrl;
            momentInfo.sendTime = moment.createTime;
            momentInfo.label = moment.location;
            activity.messages.add(momentInfo);
        }
        // The footer is always appended, so it is the last row whatever else was added before it.
        ChatMessageInfo footer = new ChatMessageInfo();
        footer.priority = 9000;
        activity.messages.add(footer);
        activity.adapter.notifyItemRangeChanged(activity.messages.size() - infos.size() - 1, activity.messages.size() - 1);
        activity.recyclerView.scrollToPosition(activity.messages.size() - 1);
        // The score tips dialog is considered only when the peer started the chat, the peer sent
        // the message handled last, the current user is male, and this activity has not handled it
        // yet.
        if (lastSender != null && activity.targetData.initiatorId != null && activity.targetData.initiatorId.equals(activity.targetData.userId) && lastSender.equals(activity.targetData.userId) && !activity.scoreTipsShown && User.getInstance().isMale) {
            activity.scoreTipsShown = true;
            SharedPreferences sharedPreferences = activity.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
            if (!sharedPreferences.getBoolean("SP_JIFEN_TIPS", false))
                new ScoreTipsDialog().show(activity.getSupportFragmentManager(), "jifen_tips");
            // The flag is stored even when the dialog was skipped, so once it is set no chat shows
            // the dialog again.
            sharedPreferences.edit().putBoolean("SP_JIFEN_TIPS", true).apply();
        }
        // A positive popupCount hides the panel after the list is built.
        if (activity.targetData.popupCount > 0)
            activity.setPanelVisible(false);
    }
}
