/*
 * Parses the gift list JSON array and opens the gift dialog with it. Each entry becomes a
 * ValidityInfo whose fields are reused for gift data: id goes in code, name in startTime, image in
 * endTime, price in label, svga_url in note and svga_view in source.
 */
package chat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.Downloader;
import app.data.ValidityInfo;
import chat.GiftSender.GiftSendCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GiftListCallback implements Downloader.ResultCallback {
    public final AppCompatActivity activity;
    public final Context context;
    public final GiftSendCallback giftCallback;
    public final String source;
    public final String targetUserId;

    public GiftListCallback(Context context, AppCompatActivity activity, GiftSendCallback giftCallback, String source, String targetUserId) {
        this.activity = activity;
        this.source = source;
        this.targetUserId = targetUserId;
        this.giftCallback = giftCallback;
        this.context = context;
    }

    @Override
    public final void onResult4(String result) {
        AppCompatActivity activity = this.activity;
        String source = this.source;
        String targetUserId = this.targetUserId;
        GiftSendCallback giftCallback = this.giftCallback;
        Context context = this.context;
        try {
            JSONArray array = new JSONArray(result);
            ArrayList list = new ArrayList();
            // getString throws on a missing key, so one malformed entry aborts the whole parse.
            // The exception is swallowed, no dialog opens, and the gift callback is not called.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ValidityInfo info = new ValidityInfo();
                info.code = obj.getString("id");
                info.startTime = obj.getString("name");
                info.endTime = obj.getString("image");
                info.label = obj.getString("price");
                info.note = obj.getString("svga_url");
                info.source = obj.getString("svga_view");
                list.add(info);
            }
            // The list is built on the calling thread. runOnUiThread runs GiftTask at once if
            // already on the UI thread, and otherwise posts it. source is passed as GiftTask's
            // type and targetUserId as its payload.
            activity.runOnUiThread(new GiftTask(activity, list, source, targetUserId, giftCallback, context));
        } catch (Exception ignored) {
        }
    }
}
