/*
 * GiftDialog.Listener that stores the activity, target id and name, send callback and owning
 * dialog. The Context argument is accepted but not kept, and the class declares no methods of its
 * own.
 */
package chat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.GiftDialog;
import chat.GiftSender.GiftSendCallback;

public final class GiftSendListener implements GiftDialog.Listener {
    public final AppCompatActivity activity;
    public final GiftSendCallback callback;
    public final GiftDialog giftDialog;
    public final String targetUserId;
    public final String targetUserName;

    public GiftSendListener(AppCompatActivity activity, String targetUserId, String targetUserName, GiftSendCallback callback, GiftDialog giftDialog, Context context) {
        this.activity = activity;
        this.targetUserId = targetUserId;
        this.targetUserName = targetUserName;
        this.callback = callback;
        this.giftDialog = giftDialog;
    }
}
