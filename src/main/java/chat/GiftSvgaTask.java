/*
 * Runs on the UI thread after a successful gift send. It plays the gift's SVGA animation in a
 * popup. When the current user is online, it also sends an IM custom message of type 20 describing
 * the gift to the target user.
 */
package chat;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.singleton.User;

import app.permission.dialog.PopupUtils;

import java.util.HashMap;

public final class GiftSvgaTask implements Runnable {
    public final AppCompatActivity activity;
    public final String giftId;
    public final String giftName;
    public final String previewImage;
    public final String svgaUrl;
    public final String userId;

    public GiftSvgaTask(AppCompatActivity activity, String svgaUrl, String giftId, String giftName, String previewImage, String userId) {
        this.activity = activity;
        this.svgaUrl = svgaUrl;
        this.giftId = giftId;
        this.giftName = giftName;
        this.previewImage = previewImage;
        this.userId = userId;
    }

    @Override
    public final void run() {
        String str = this.userId;
        AppCompatActivity activity = this.activity;
        String svgaUrl = this.svgaUrl;
        PopupUtils.showSvgaPopup(activity, svgaUrl);
        User user = User.getInstance();
        // An offline user sees only the local animation; no message is sent.
        if (user.isOnline) {
            // The map always reports giftNum 1 and an empty previewGif, whatever quantity was
            // sent.
            HashMap map = new HashMap<>();
            map.put("type", 20);
            map.put("giftId", giftId);
            map.put("giftName", giftName);
            map.put("previewImage", previewImage);
            map.put("previewGif", "");
            map.put("svgaUrl", svgaUrl);
            map.put("giftNum", 1);
            ImMessageHelper.sendMessageWithCallback(null, map, str, null, 20, null);
        }
    }
}
