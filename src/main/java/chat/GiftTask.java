/*
 * Runnable with two unrelated jobs, chosen by the constructor. Mode 0 opens the gift dialog with a
 * downloaded gift list if the activity is resumed, and wires a GiftSendListener as its callback.
 * Mode 1 forwards an engine, callback, extra info, user id list, media type and call params to
 * a_2.a. The shared Object fields hold different types per mode and are cast back in run.
 */
package chat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.dialog2.GiftDialog;
import chat.GiftSender.GiftSendCallback;

import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

import java.util.ArrayList;
import java.util.List;

public final class GiftTask implements Runnable {
    /**
     * Context in mode 0, CallParams in mode 1.
     */
    public final Object arg;
    /**
     * GiftSendCallback in mode 0, MediaType in mode 1.
     */
    public final Object extra;
    /**
     * Gift list in mode 0, the call's user ids in mode 1.
     */
    public final List gifts;
    /**
     * The activity in mode 0, the engine in mode 1.
     */
    public final Object host;
    public final int mode;
    /**
     * Target user id string in mode 0, TUICommonDefine.Callback in mode 1.
     */
    public final Object payload;
    /**
     * Source string in mode 0, extra info in mode 1.
     */
    public final String type;

    public GiftTask(AppCompatActivity activity, ArrayList gifts, String type, String payload, GiftSendCallback callback, Context context) {
        this.mode = 0;
        this.host = activity;
        this.gifts = gifts;
        this.type = type;
        this.payload = payload;
        this.extra = callback;
        this.arg = context;
    }

    public GiftTask(com.tencent.qcloud.tuikit.tuicallengine.a_2 engine, TUICommonDefine.Callback callback, String extraInfo, List userIds, TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params) {
        this.mode = 1;
        this.host = engine;
        this.payload = callback;
        this.type = extraInfo;
        this.gifts = userIds;
        this.extra = mediaType;
        this.arg = params;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.arg;
        Object obj2 = this.extra;
        Object obj3 = this.payload;
        Object obj4 = this.host;
        switch (i) {
            case 0:
                AppCompatActivity activity = (AppCompatActivity) obj4;
                String type = this.type;
                String payload = (String) obj3;
                GiftSendCallback callback = (GiftSendCallback) obj2;
                Context context = (Context) obj;
                // If the activity is not resumed, the list is discarded, no dialog opens, and the
                // callback is not notified.
                if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    GiftDialog dialog = new GiftDialog();
                    // The dialog gets its own list, filled from this task's gifts.
                    dialog.normalGifts = new ArrayList();
                    dialog.normalGifts.addAll(gifts);
                    // type and payload fill GiftSendListener's targetUserId and targetUserName
                    // positions.
                    dialog.callback = new GiftSendListener(activity, type, payload, callback, dialog, context);
                    dialog.showNow(activity.getSupportFragmentManager(), "gift");
                    return;
                }
                return;
            default:
                com.tencent.qcloud.tuikit.tuicallengine.a_2.a((com.tencent.qcloud.tuikit.tuicallengine.a_2) obj4, (TUICommonDefine.Callback) obj3, this.type, this.gifts, (TUICallDefine.MediaType) obj2, (TUICallDefine.CallParams) obj);
                return;
        }
    }
}
