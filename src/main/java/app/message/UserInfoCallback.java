package app.message;

import android.content.Intent;

import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import app.user.info.UserUtils;

import java.util.List;

/**
 * Opens a chat with the "administrator" account. Exactly one profile result is required, and any
 * other count gets the same message as onError.
 */
public final class UserInfoCallback implements V2TIMValueCallback {
    public final MessageHomeFragment fragment;

    public UserInfoCallback(MessageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (list.size() == 1) {
            V2TIMUserFullInfo v2TIMUserFullInfo = (V2TIMUserFullInfo) list.get(0);
            MessageHomeFragment messageHomeFragment = this.fragment;
            UserUtils.loadChatRules(messageHomeFragment.requireActivity(), "administrator", 0);
            IMTargetData imTargetData = new IMTargetData();
            imTargetData.userId = "administrator";
            imTargetData.name = v2TIMUserFullInfo.getNickName();
            imTargetData.avatar = v2TIMUserFullInfo.getFaceUrl();
            imTargetData.messageItem = null;
            // The target is stored in the User singleton before IMChatActivity is started, so it
            // is in place when the activity starts.
            User.getInstance().imTarget = imTargetData;
            Intent intent = new Intent(messageHomeFragment.requireContext(), IMChatActivity.class);
            messageHomeFragment.requireActivity().startActivity(intent);
        } else {
            androidx.fragment.app.m_2.E(this.fragment.requireContext(), "无法获取最新信息，请联系客服");
        }
        // The banner is hidden on both the success and failure paths.
        this.fragment.setBannerVisible(false);
    }

    @Override
    public final void onError(int code, String str2) {
        MessageHomeFragment messageHomeFragment = this.fragment;
        androidx.fragment.app.m_2.E(messageHomeFragment.requireContext(), "无法获取最新信息，请联系客服");
        messageHomeFragment.setBannerVisible(false);
    }
}
