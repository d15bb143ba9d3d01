/*
 * Handles the gift rule check that comes before a send. For state 1 or 2 it builds a confirmation
 * message from the "rule" object and shows it through GiftConfirmTask on the UI thread. For any
 * other state it sends the gift directly. A JSON error, or an exception from runOnUiThread, also
 * falls back to a direct send.
 */
package chat;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;

import app.call2.Downloader;
import app.data.ValidityInfo;
import chat.GiftSender.GiftSendCallback;

import org.json.JSONObject;

public final class GiftRuleCallback implements Downloader.ResultCallback {
    public final AppCompatActivity activity;
    public final GiftSendCallback callback;
    public final ValidityInfo giftItem;
    public final int sendCount;
    public final String targetUserId;
    public final String targetUserName;

    public GiftRuleCallback(int sendCount, AppCompatActivity activity, GiftSendCallback callback, ValidityInfo giftItem, String targetUserName, String targetUserId) {
        this.targetUserName = targetUserName;
        this.activity = activity;
        this.callback = callback;
        this.targetUserId = targetUserId;
        this.giftItem = giftItem;
        this.sendCount = sendCount;
    }

    @Override
    public final void onResult4(String str) {
        String targetUserName = this.targetUserName;
        AppCompatActivity activity = this.activity;
        GiftSendCallback callback = this.callback;
        String targetUserId = this.targetUserId;
        ValidityInfo giftItem = this.giftItem;
        int sendCount = this.sendCount;
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i3 = jSONObject.getInt("state");
            if (i3 == 1 || i3 == 2) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("rule");
                String string = jSONObject2.getString("cost");
                int i4 = jSONObject2.getInt("deed");
                int i5 = jSONObject2.getInt("target");
                String string2 = jSONObject2.getString("day");
                // target 1 puts the recipient's name in quotes into the message; any other value
                // leaves it out.
                String format = i5 == 1 ? String.format("\"%s\"", targetUserName) : "";
                // deed 1 means the limit is about to be passed and offers "继续". Any other deed
                // means it is already passed and offers "我知道了".
                String str2 = i4 == 1 ? "是否继续赠送？" : "无法赠送礼物";
                String str3 = i4 == 1 ? "继续" : "我知道了";
                // Example: day "7", target 1 with name "Amy", deed 1 and cost "500" give
                // 7日内，赠送"Amy"礼物即将超过"500", then the coinM string, a newline and 是否继续赠送？
                String format2 = String.format("%s日内，赠送%s礼物%s\"%s\"%s\n%s", string2, format, i4 == 1 ? "即将超过" : "已超过", string, activity.getString(R.string.coinM), str2);
                try {
                    // The state becomes the dialog mode, the deed becomes the GiftRuleAction mode,
                    // and sendCount stays the quantity actually sent.
                    activity.runOnUiThread(new GiftConfirmTask(activity, i3, i4, callback, targetUserId, giftItem, sendCount, format2, str3));
                    return;
                } catch (Exception e) {
                }
            } else {
                // With no limit rule in effect, the gift is sent at once on the UI thread.
                activity.runOnUiThread(() -> GiftSender.sendGiftIm(activity, targetUserId, giftItem, sendCount, callback));
                return;
            }
        } catch (Exception e) {
        }
        // Any failure above falls back to sending the gift directly
        activity.runOnUiThread(() -> GiftSender.sendGiftIm(activity, targetUserId, giftItem, sendCount, callback));
    }
}
