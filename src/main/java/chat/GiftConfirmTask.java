/*
 * Runnable that GiftRuleCallback posts to the UI thread to show a SecondConfirmDialog before a
 * gift is sent. The dialog is shown only while the activity is resumed; otherwise nothing happens
 * and the callback is not invoked. The dialog's confirm action is a GiftRuleAction built from this
 * task's fields.
 */
package chat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.data.ValidityInfo;
import app.dialog3.SecondConfirmDialog;
import chat.GiftSender.GiftSendCallback;

public final class GiftConfirmTask implements Runnable {
    public final AppCompatActivity activity;
    public final GiftSendCallback callback;
    public final String cancelText;
    public final String confirmMessage;
    public final ValidityInfo giftItem;
    public final int mode;
    public final int rawCount;
    public final int sendCount;
    public final String targetUserId;

    public GiftConfirmTask(AppCompatActivity activity, int mode, int sendCount, GiftSendCallback callback, String targetUserId, ValidityInfo giftItem, int rawCount, String confirmMessage, String cancelText) {
        this.activity = activity;
        this.mode = mode;
        this.sendCount = sendCount;
        this.callback = callback;
        this.targetUserId = targetUserId;
        this.giftItem = giftItem;
        this.rawCount = rawCount;
        this.confirmMessage = confirmMessage;
        this.cancelText = cancelText;
    }

    @Override
    public final void run() {
        int sendCount = this.sendCount;
        GiftSendCallback activity = this.callback;
        String id = this.targetUserId;
        ValidityInfo giftInfo = this.giftItem;
        int goodsNum = this.rawCount;
        AppCompatActivity activity1 = this.activity;
        if (activity1 != null && activity1.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            SecondConfirmDialog dialog = new SecondConfirmDialog();
            dialog.mode = this.mode;
            // The first argument is this.sendCount, which GiftRuleCallback fills with the rule's
            // deed value, so it becomes GiftRuleAction's mode. rawCount, the real gift quantity,
            // becomes GiftRuleAction's sendCount.
            dialog.callback = new GiftRuleAction(sendCount, activity, activity1, id, giftInfo, goodsNum);
            // showNow commits the fragment immediately, before the title and button texts are set
            // on the next lines.
            dialog.showNow(activity1.getSupportFragmentManager(), "before_send_gift");
            dialog.setTitleText(confirmMessage);
            // The left button is fixed to "取消". The right one uses cancelText, which
            // GiftRuleCallback sets to "继续" or "我知道了" depending on the rule.
            dialog.setLeftRightText("取消", cancelText);
        }
    }
}
