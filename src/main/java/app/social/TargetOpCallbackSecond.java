/*
 * Same success path as the other target callback: it posts TagState with the stored action and 0,
 * then marks C2C messages with fragment.targetUser as read. Errors are swallowed and no event is
 * posted.
 */
package app.social;

import com.tencent.imsdk.v2.V2TIMCallback;

import chat.ImMessageHelper;

import app.model.TagState;

import util.EventBusHelper;

public final class TargetOpCallbackSecond implements V2TIMCallback {
    public final TargetMoreSettingsFragment fragment;
    public final String action;

    public TargetOpCallbackSecond(TargetMoreSettingsFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override public final void onSuccess() {
        EventBusHelper.post(new TagState(action, 0));
        ImMessageHelper.markC2CMessageRead(fragment.targetUser.userId);
    }

    @Override public final void onError(int code, String desc) {}
}
