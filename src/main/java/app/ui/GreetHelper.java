/*
 * Static helpers for greeting flows: loading the coupon bag, sending a poke greet, and a prompt to
 * set a greeting phrase. Results come back through the two callback interfaces, where CodeCallback
 * takes integer codes that GreetResponseListener and the dialog listeners share, such as 1 and 80.
 * Dialogs are shown with showNow before their texts are set, because the dialog must exist first.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.m_2;

import app.call2.Downloader;
import app.dialog3.SecondConfirmDialog;
import app.util.AppHelper;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;

import java.util.HashMap;
import java.util.Map;

public final class GreetHelper {

    public interface BoolResultCallback {
        void onResult2(boolean first, boolean second);
    }

    public interface CodeCallback {
        void onCode(int code);
    }

    /**
     * Asks for page 1 with 20 entries; m_2.n joins the base path with m_2.k's result, and
     * MultiCallback kind 0 reports back through the BoolResultCallback.
     */
    public static void loadCouponBag(Activity activity, BoolResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("size", 20);
        String base = "user-bag-coupon/coupon-bag-list";
        String url = m_2.n(base, m_2.k(params));
        Downloader.fetchUrl(url, new MultiCallback(0, activity, callback));
    }

    public static void sendPokeGreet(Context context, AppCompatActivity activity, CodeCallback listener, String userId) {
        // Users without VIP identity get a dialog that cannot be cancelled instead of the request,
        // and RealAuthListener sends code 80 on either button.
        if (!User.getInstance().isVipIdentity()) {
            SecondConfirmDialog dialog = new SecondConfirmDialog();
            dialog.callback = new RealAuthListener(activity, listener);
            dialog.showNow(activity.getSupportFragmentManager(), "not_auth_real");
            dialog.setTitleText("需要真人认证才能发消息哦");
            dialog.setLeftRightText("取消", "去认证");
            // requireDialog only works after showNow has created the dialog, hence this order.
            dialog.requireDialog().setCancelable(false);
        } else {
            String url = "main/one-poke-greet";
            // ResponseParser receives the reply together with the context, activity, listener and
            // userId.
            Downloader.postAsync(url, androidx.activity.result.c_2.n("to_user_id", userId), new ResponseParser(context, activity, listener, userId));
        }
    }

    public static void showNotCompleteDialog(AppCompatActivity activity, CodeCallback listener) {
        SecondConfirmDialog dialog = new SecondConfirmDialog();
        // Confirm opens the greet_right_edit page without notifying listener; cancel reports code
        // 1, which GreetResponseListener handles like a successful greet.
        dialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                Bundle bundle2 = new Bundle();
                bundle2.putString("page", "greet_right_edit");
                AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle2);
            }

            @Override
            public void onCancel() {
                listener.onCode(1);
            }
        };
        dialog.showNow(activity.getSupportFragmentManager(), "greet_not_complete");
        dialog.requireDialog().setCanceledOnTouchOutside(false);
        dialog.setTitleText("你还没有设置打招呼个性语，立即前往设置提高你的交友成功率");
        dialog.setLeftRightText("取消", "立即设置");
    }
}
