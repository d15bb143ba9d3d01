package app.message;

import com.belneza.sunshine.message.model.MessageListItem;
import com.tencent.imsdk.v2.V2TIMCallback;

import chat.ImMessageHelper;

/**
 * Marks the item's conversation read after the SDK call succeeds.
 */
public final class ReadReceiptCallback implements V2TIMCallback {

    public final MessageListItem item;

    public ReadReceiptCallback(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess() {
        // role is the peer user id; userId holds the row's time text.
        ImMessageHelper.markC2CMessageRead(item.role);
    }
}
