/*
 * Callback for an IM SDK operation: success posts a new InvitationClearEvent on EventBusHelper's
 * default instance, and onError does nothing.
 */
package app.invite2;

import com.tencent.imsdk.v2.V2TIMCallback;

import app.data.InvitationClearEvent;
import util.EventBusHelper;

public final class ConversationClearCallback implements V2TIMCallback {
    public ConversationClearCallback() {
    }

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onSuccess() {
        EventBusHelper.getDefault().post(new InvitationClearEvent());
    }
}
