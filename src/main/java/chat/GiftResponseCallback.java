/*
 * Handles two different server responses, chosen by which constructor built the object. Mode 0
 * handles the gift send result: it maps the JSON state to GiftSendCallback.onResult5, starts a
 * GiftSvgaTask on success, and shows any non-empty server message. Mode 1 reads a user's id,
 * avatar, name and birthday, then posts a LoginVideoRecommendTask with the derived age to the
 * handler. The untyped fields arg and extra hold different objects per mode and are cast back in
 * onResult4.
 */
package chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.Downloader;
import app.dispatch.DispatchTask;
import we.LoginVideoRecommendTask;
import app.util2.AppUtils;
import chat.GiftSender.GiftSendCallback;

import org.json.JSONObject;

public final class GiftResponseCallback implements Downloader.ResultCallback {
    /**
     * Holds the Context in mode 0 and the SharedPreferences in mode 1.
     */
    public final Object arg;
    public final AppCompatActivity activity;
    /**
     * Holds the GiftSendCallback in mode 0 and the Handler in mode 1.
     */
    public final Object extra;
    /**
     * Set to 0 or 1 by the constructors. Any value other than 0 takes the mode-1 branch.
     */
    public final int mode;
    public final String targetUserId;

    public GiftResponseCallback(Context context, AppCompatActivity activity, GiftSendCallback giftCallback, String targetUserId) {
        this.mode = 0;
        this.activity = activity;
        this.targetUserId = targetUserId;
        this.extra = giftCallback;
        this.arg = context;
    }

    public GiftResponseCallback(Handler handler, AppCompatActivity activity, SharedPreferences sharedPref, String targetUserId) {
        this.mode = 1;
        this.extra = handler;
        this.activity = activity;
        this.arg = sharedPref;
        this.targetUserId = targetUserId;
    }

    @Override
    public final void onResult4(String str) {
        int i = mode;
        Object obj4 = arg;
        Object obj = extra;
        switch (i) {
            case 0:
                AppCompatActivity activity = this.activity;
                String targetUserId = this.targetUserId;
                GiftSendCallback giftCallback = (GiftSendCallback) obj;
                Context context = (Context) obj4;
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    int state = jSONObject.getInt("state");
                    // State -4 reports denied (second flag true). State 1 reports success with the
                    // gift's svga url. Any other state reports plain failure, e.g. state 0 gives
                    // onResult5(false, false, "").
                    if (state != -4) {
                        if (state != 1) {
                            if (giftCallback != null) {
                                giftCallback.onResult5(false, false, "");
                            }
                        } else {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("info");
                            String string = jSONObject2.getString("gift_svga");
                            String giftId = jSONObject2.getString("gift_id");
                            String giftName = jSONObject2.getString("gift_name");
                            String giftImage = jSONObject2.getString("gift_image");
                            // onResult5 is called right after handing GiftSvgaTask to
                            // runOnUiThread, which runs it immediately only when already on the UI
                            // thread.
                            activity.runOnUiThread(new GiftSvgaTask(activity, string, giftId, giftName, giftImage, targetUserId));
                            if (giftCallback != null) {
                                giftCallback.onResult5(true, false, string);
                            }
                        }
                    } else if (giftCallback != null) {
                        giftCallback.onResult5(false, true, "");
                    }
                    // The message is read after the callback has fired. A missing "message" key
                    // throws into the catch below, which then calls onResult5 a second time with
                    // failure.
                    String string3 = jSONObject.getString("message");
                    if (!string3.equals("")) {
                        activity.runOnUiThread(new DispatchTask(context, string3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (giftCallback != null) {
                        giftCallback.onResult5(false, false, "");
                    }
                }
                return;
            default:
                Handler handler = (Handler) obj;
                AppCompatActivity activity2 = this.activity;
                SharedPreferences sharedPreferences = (SharedPreferences) obj4;
                String targetUserId2 = this.targetUserId;
                try {
                    JSONObject jSONObject3 = new JSONObject(str);
                    String user_id = jSONObject3.getString("user_id");
                    String userAvatar = jSONObject3.getString("user_avatar");
                    String userName = jSONObject3.getString("user_name");
                    // AppUtils.calculateAge turns the birthday string into the age text passed to
                    // the task.
                    String age = AppUtils.calculateAge(jSONObject3.getString("user_birthday"));
                    handler.post(new LoginVideoRecommendTask(activity2, sharedPreferences, targetUserId2, user_id, userAvatar, userName, age));
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }
}
