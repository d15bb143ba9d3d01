/*
 * Gates outgoing audio and video dials and opens the coin dialog. checkDialCooldown runs first: it
 * stops a dial to a peer refused too recently, or while CallController.callRequested is set, and
 * then asks for the permissions the call type needs. The permission listener calls startChat once
 * access is granted. startChat posts the dial request, and ChatDialResponseHandler handles the
 * reply, which for state -4 reaches showCoinDialog through UiUpdateTask.
 */
package app.user.info;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.CallController;
import app.call2.Downloader;
import app.dialog2.CoinEmptyDialog;
import app.permission.dialog.PermissionHelper;

import com.belneza.sunshine.singleton.User;

import java.util.TreeMap;

public final class CallHelper {
    /**
     * Receives the state code from the dial reply, delivered on the UI thread.
     */
    public interface ResultCallback {
        void onResult(int state);
    }

    public static void showCoinEmptyDialog(AppCompatActivity activity, int dialogMode, Bundle args, CoinEmptyDialog.PaySelectionListener listener) {
        try {
            // showNow throws once the fragment manager has saved state, so this returns first;
            // that return also skips the m_2.F call below, while a caught exception does not.
            if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                return;
            }
            CoinEmptyDialog coinEmptyDialog = new CoinEmptyDialog();
            coinEmptyDialog.setArguments(args);
            coinEmptyDialog.payListener = listener;
            coinEmptyDialog.showNow(activity.getSupportFragmentManager(), "coin_empty");
            coinEmptyDialog.mode = dialogMode;
        } catch (Exception ignored) {

        }
        androidx.fragment.app.m_2.F("余额不足!");
    }

    public static void showCoinDialog(AppCompatActivity activity, int dialogMode, String goldAmount, CoinEmptyDialog.PaySelectionListener listener) {
        Bundle args = new Bundle();
        if (goldAmount != null) {
            args.putString("outGold", goldAmount);
        }
        showCoinEmptyDialog(activity, dialogMode, args, listener);
    }

    public static void checkDialCooldown(AppCompatActivity activity, Context context, String str, int i, boolean z, int i2, ResultCallback resultCallback) {
        int ok = 0;
        // The last refusal time is kept per peer under CALL_REFUSE_PREFIX_ followed by the user
        // id, and reads as 0 when absent, so a peer with no record passes.
        long j = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).getLong(String.format("%s_%s", "CALL_REFUSE_PREFIX", str), 0L);
        // Elapsed whole seconds must be strictly above callRefuseInterval: with an interval of 60,
        // a refusal 60.9 s ago gives 60 and still blocks.
        if ((System.currentTimeMillis() - j) / 1000 > User.getInstance().callRefuseInterval) ok = 1;
        if (ok == 0) {
            androidx.fragment.app.m_2.E(context, "拨打过于频繁哦，请稍后再试");
        }
        if (ok == 0) return;
        if (CallController.getInstance().callRequested) {
            androidx.fragment.app.m_2.E(context, "请勿重复拨打。");
            return;
        }
        // Call type 2 needs both camera and microphone; every other type asks only for the
        // microphone.
        if (i == 2) {
            PermissionHelper.requestCameraAndMicrophone(activity, new DialConfirmListener(activity, context, str, i, z, i2, resultCallback));
        } else {
            PermissionHelper.requestMicrophone(activity, new DialRetryListener(activity, context, str, i, z, i2, resultCallback));
        }
    }

    public static void startChat(AppCompatActivity activity, Context context, String str, int i, boolean z, int i2, ResultCallback resultCallback) {
        TreeMap treeMap = androidx.activity.result.c_2.n("to_user_id", str);
        treeMap.put("chat_mediae", i == 1 ? "im-audio" : "im-video");
        treeMap.put("chat_scene", i2);
        Downloader.postAsync("chat/im-dial", treeMap, new ChatDialResponseHandler(activity, context, str, i, z, resultCallback));
    }
}
