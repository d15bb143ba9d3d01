/*
 * Confirm handler for the gift rule dialog. On confirm it either reports a failed send or sends
 * the gift through GiftSender.sendGiftIm. Cancel does nothing, so the callback is not invoked
 * then.
 */
package chat;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ValidityInfo;
import app.dialog3.SecondConfirmDialog;
import chat.GiftSender.GiftSendCallback;

public final class GiftRuleAction implements SecondConfirmDialog.ConfirmCallback {
    public final AppCompatActivity activity;
    public final GiftSendCallback callback;
    public final ValidityInfo giftItem;
    public final int mode;
    public final int sendCount;
    public final String targetUserId;

    public GiftRuleAction(int mode, GiftSendCallback callback, AppCompatActivity activity, String targetUserId, ValidityInfo giftItem, int sendCount) {
        this.mode = mode;
        this.callback = callback;
        this.activity = activity;
        this.targetUserId = targetUserId;
        this.giftItem = giftItem;
        this.sendCount = sendCount;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        int i = this.mode;
        GiftSendCallback giftCallback = this.callback;
        // mode holds the rule's deed value from GiftRuleCallback. For 2, which comes with the
        // "我知道了" button, confirming only reports failure. Any other value, including 1, sends
        // sendCount of the gift.
        if (i == 2) {
            if (giftCallback != null) {
                giftCallback.onResult5(false, false, "");
                return;
            }
            return;
        }
        AppCompatActivity activity = this.activity;
        String targetUserId = this.targetUserId;
        ValidityInfo info = this.giftItem;
        int goodsNum = this.sendCount;
        GiftSendCallback callback = giftCallback;
        GiftSender.sendGiftIm(activity, targetUserId, info, goodsNum, callback);
    }
}
