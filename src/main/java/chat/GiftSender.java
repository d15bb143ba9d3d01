/*
 * Static entry points for the IM gift endpoints. sendGiftIm posts a send request and
 * fetchImGiftList downloads the gift list, and each hands the response to its matching Downloader
 * callback.
 */
package chat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.Downloader;
import app.data.ValidityInfo;

import java.util.TreeMap;

public final class GiftSender {
    /**
     * Posts to gift/send-im-gift and passes the result to GiftResponseCallback. The id comes from
     * giftItem.code, which holds the list entry's "id".
     */
    public static void sendGiftIm(AppCompatActivity activity, String targetUserId, ValidityInfo giftItem, int goodsNum, GiftSendCallback callback) {
        // A TreeMap keeps the request parameters sorted by key: id, num, to_user_id.
        TreeMap treeMap = new TreeMap();
        treeMap.put("id", giftItem.code);
        treeMap.put("num", Integer.valueOf(goodsNum));
        treeMap.put("to_user_id", targetUserId);
        // The activity doubles as the Context for the mode-0 GiftResponseCallback.
        Downloader.postAsync("gift/send-im-gift", treeMap, new GiftResponseCallback(activity, activity, callback, targetUserId));
    }

    public static void fetchImGiftList(Context context, AppCompatActivity activity, GiftSendCallback callback, String source, String targetUserId) {
        Downloader.fetchUrl("gift/list-im", new GiftListCallback(context, activity, callback, source, targetUserId));
    }

    public interface GiftSendCallback {
        /**
         * success, denied (server state -4) and the gift's svga url, as GiftResponseCallback fills
         * them.
         */
        void onResult5(boolean success, boolean denied, String svgaUrl);

        void onSent();
    }
}
