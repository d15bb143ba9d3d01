/*
 * Handles an older page of chat history fetched by pull-to-refresh in IMChatActivity. The messages
 * are converted in reverse order, as on the first page, and inserted just after the header rows at
 * headerCount. The adapter is then told of the insertion and of a change to every row, and the
 * list scrolls to the top. Both success and error stop the refresh spinner.
 */
package app.message;

import com.belneza.sunshine.message.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.data.ChatMessageInfo;
import app.ui.binding.DetailPageBinding;
import chat.ImMessageHelper;

import java.util.ArrayList;
import java.util.List;

public final class ChatHistoryPrependCallback implements V2TIMValueCallback {

    public final IMChatActivity activity;

    public ChatHistoryPrependCallback(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        DetailPageBinding binding = activity.binding;
        if (binding != null)
            binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Object o) {
        List<V2TIMMessage> list = (List<V2TIMMessage>) o;
        if (list.size() < 20)
            activity.noMoreHistory = true;
        ArrayList<ChatMessageInfo> infos = new ArrayList<ChatMessageInfo>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            V2TIMMessage v2TIMMessage = list.get(size - 1 - i);
            // For the first converted message, the neighbour is the raw message of the current
            // last row of activity.messages; later ones use the message handled in the previous
            // step.
            ChatMessageInfo chatMessageInfo = ImMessageHelper.toChatMessage(v2TIMMessage, i > 0 ? list.get(size - i) : activity.messages.get(activity.messages.size() - 1).rawMessage);
            if (!chatMessageInfo.deleted)
                infos.add(chatMessageInfo);
        }
        activity.messages.addAll(activity.headerCount, infos);
        activity.adapter.notifyItemRangeInserted(0, infos.size());
        activity.adapter.notifyItemRangeChanged(0, activity.messages.size());
        DetailPageBinding binding = activity.binding;
        if (binding != null)
            binding.refreshLayout.setRefreshing(false);
        activity.recyclerView.scrollToPosition(0);
    }
}
