/*
 * Once the IM SDK reports success, marks the one-to-one messages from the item's role as read; an
 * error is ignored, so nothing is marked.
 */
package app.message;

import chat.ImMessageHelper;

import com.belneza.sunshine.message.model.MessageListItem;
import com.tencent.imsdk.v2.V2TIMCallback;

public final class ProfileRefreshCallback implements V2TIMCallback {
    public final MessageListItem item;

    public ProfileRefreshCallback(MessageListItem item) {
        this.item = item;
    }

    @Override
    public final void onError(int code, String desc) {
    }

    @Override
    public final void onSuccess() {
        ImMessageHelper.markC2CMessageRead(item.role);
    }
}
