/*
 * Receives the IM user-info lookup for the administrator account. With exactly one result, it
 * loads chat rules, stores the nickname and avatar as the current chat target on the User
 * singleton, and opens IMChatActivity. Any other count, or an error, passes a contact-support
 * message to a helper. Every path then ends with updateNotificationCard(false).
 */
package app.message;

import android.content.Intent;


import app.user.info.UserUtils;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public final class UserInfoFetchCallback implements V2TIMValueCallback {
    public final MessageListFragment chatFragment;
    public UserInfoFetchCallback(MessageListFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        List<V2TIMUserFullInfo> infoList = (List<V2TIMUserFullInfo>) o;
        // The unchecked cast expects a list; zero entries or more than one both count as a
        // failure.
        if (infoList.size() == 1) {
            V2TIMUserInfo info = infoList.get(0);
            UserUtils.loadChatRules(chatFragment.requireActivity(), "administrator", 0);
            IMTargetData target = new IMTargetData();
            target.userId = "administrator";
            target.name = info.getNickName();
            target.avatar = info.getFaceUrl();
            // The target is built without an existing conversation list entry.
            target.messageItem = null;
            // The intent carries no extras, so the chat screen finds its target only through
            // User.imTarget, which must be set before startActivity.
            User.getInstance().imTarget = target;
            Intent intent = new Intent(chatFragment.requireContext(), IMChatActivity.class);
            chatFragment.requireActivity().startActivity(intent);
        } else {
            androidx.fragment.app.m_2.E(chatFragment.requireContext(), "无法获取最新信息，请联系客服");
        }
        chatFragment.updateNotificationCard(false);
    }

    @Override
    public void onError(int code, String desc) {
        androidx.fragment.app.m_2.E(chatFragment.requireContext(), "无法获取最新信息，请联系客服");
        chatFragment.updateNotificationCard(false);
    }
}
