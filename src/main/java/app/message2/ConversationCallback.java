/*
 * Handles the result of fetching the conversation behind NoReplyFragment's selected row: depending
 * on who sent the last message, it either removes that row from the shared User message list or
 * clears its unread count. It reads fragment.selectedPosition, which NoReplyFragment.onResume sets
 * to the item's current index just before issuing the request, and updates the fragment's adapter
 * to match.
 */
package app.message2;

import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public final class ConversationCallback implements V2TIMValueCallback {
    public final NoReplyFragment fragment;

    public ConversationCallback(NoReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        V2TIMConversation conversation = (V2TIMConversation) o;
        User user = User.getInstance();
        V2TIMMessage message = conversation.getLastMessage();
        if (message != null) {
            // For a male user the row is removed when the user sent the last message; for any
            // other user it is removed when someone else sent it.
            boolean isSelf = false;
            if(user.isMale){
                if(message.getSender().equals(user.userId)){
                    isSelf = true;
                }
            }else {
                if(!message.getSender().equals(user.userId)){
                    isSelf = true;
                }
            }
            if(isSelf){
                // After removing, the range from the removed index to the end is notified so later
                // rows rebind with their new positions.
                user.messageList.remove(fragment.selectedPosition);
                fragment.adapter.notifyItemRemoved(fragment.selectedPosition);
                fragment.adapter.notifyItemRangeChanged(fragment.selectedPosition,user.messageList.size()-fragment.selectedPosition);
                return;
            }
        }
        // Reached when there is no last message or the sender test did not match; the row stays
        // but its count drops to 0.
        user.messageList.get(fragment.selectedPosition).count = 0;
        fragment.adapter.notifyItemChanged(fragment.selectedPosition);
    }

    /**
     * Errors are dropped, so the list and adapter stay as they were.
     */
    @Override
    public final void onError(int code, String desc) {
    }
}
