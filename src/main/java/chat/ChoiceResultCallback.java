/*
 * Adapts a CoinEmptyDialog pay selection into a GiftSendCallback: whatever the selection flag and
 * action code, it calls onSent when a callback is present.
 */
package chat;

import app.dialog2.CoinEmptyDialog;
import chat.GiftSender.GiftSendCallback;

public final class ChoiceResultCallback implements CoinEmptyDialog.PaySelectionListener {
    public final int action;
    public final GiftSendCallback callback;

    public ChoiceResultCallback(GiftSendCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onSelected(boolean result) {
        // Both branches do the same thing, and the boolean result is not read.
        switch (action) {
            case 0:
                if (callback != null) {
                    callback.onSent();
                }
                break;
            default:
                if (callback != null) {
                    callback.onSent();
                }
                break;
        }
    }
}
