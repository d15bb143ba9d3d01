/*
 * Once an IM SDK request succeeds, marks the one-to-one messages from the item's role as read;
 * errors are dropped.
 */
package app.message;

import chat.ImMessageHelper;

import com.belneza.sunshine.message.model.MessageListItem;
import com.tencent.imsdk.v2.V2TIMCallback;

public final class RefreshCallback implements V2TIMCallback {
    public final int type;

    public final MessageListItem item;

    public RefreshCallback(MessageListItem item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void onError(int code, String desc) {
    }

    @Override
    public final void onSuccess() {
        int type = this.type;
        MessageListItem item = this.item;
        // Type 0 and every other value make the same call, so the type stored at construction does
        // not change the outcome.
        switch (type) {
            case 0: {
                ImMessageHelper.markC2CMessageRead(item.role);
                return;
            }
            default: {
                ImMessageHelper.markC2CMessageRead(item.role);
                return;
            }
        }
    }
}
