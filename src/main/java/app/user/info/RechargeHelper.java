/*
 * Starts a coin recharge or a VIP purchase by posting an order, whose reply PaymentResponseHandler
 * turns into a payment flow. pendingCallback holds the callback for cashier-page payments between
 * that reply and their result.
 */
package app.user.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.call2.Downloader;

import java.util.TreeMap;

public final class RechargeHelper {

    public interface PayCallback {
        void onPayResult(boolean flag);
    }
    public static PayCallback pendingCallback;


    /**
     * i2 of 2 means a VIP purchase: ("12", 4, 2) posts vip_id=12, type=4, path_from=1, sandbao=1
     * to vip/buy-vip, while i2 of 3 posts id=12 and path_from=3 to user-recharge/start-recharge.
     */
    public static void startRecharge(FragmentActivity fragmentActivity, String str, int i, int i2, PayCallback payCallback) {
        int i3;
        if (i2 == 2) {
            i3 = 1;
        } else {
            i3 = 0;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weixin://"));
        boolean isWxAppInstalled = intent.resolveActivity(fragmentActivity.getPackageManager()) != null;
        if (i == 1 && !isWxAppInstalled) {
            androidx.fragment.app.m_2.F("请确保微信已正确安装！");
            payCallback.onPayResult(false);
            return;
        }
        TreeMap treeMap = new TreeMap();
        treeMap.put(i3 != 0 ? "vip_id" : "id", str);
        treeMap.put("type", "" + i);
        String str2 = "1";
        if (i3 == 0) {
            str2 = "" + i2;
        }
        treeMap.put("path_from", str2);
        treeMap.put("sandbao", "1");
        Downloader.postAsync(i3 != 0 ? "vip/buy-vip" : "user-recharge/start-recharge", treeMap, new PaymentResponseHandler(fragmentActivity, payCallback));
    }

    public static void savePayType(int i, Context context) {
        // Saved in the same preferences file that holds the dial cooldown times.
        context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).edit().putInt("SP_PAY_TYPE", i).apply();
    }
}
