/*
 * Static helpers shared by the pre-fetch and login paths. The timer field is cleared by release,
 * which ResultReporter.finish calls first on every result. The message helpers turn carrier
 * answers into text without throwing.
 */
package app.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import java.util.Timer;

import org.json.JSONObject;

/**
 * Statics of the one-key login SDK: the phone-info timeout timer, the time the auth page was last
 * opened, carrier message texts, opening the auth page and the device description.
 */
public final class LoginSdk {
    public static Timer timer;
    public static long lastAuthPageTime;

    /**
     * Stops the pending phone-info timeout.
     */
    public static void release() {
        // Cancelling and then nulling the timer makes a second call a no-op.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The description in a CMCC answer.
     */
    public static String findMessage(JSONObject response) {
        // optString returns "" for a missing key, so the order is desc, then resultDesc, then "".
        return response == null ? "" : response.optString("desc", response.optString("resultDesc"));
    }

    /**
     * The message in a CTCC answer; "" when the text is not JSON.
     */
    public static String parseMessage(String response) {
        try {
            return new JSONObject(response).optString("msg");
        } catch (Exception e) {
            // Catching Exception also covers a null or malformed text; both give "".
            return "";
        }
    }

    /**
     * Opens the one-key auth page for the pre-fetched number of a CTCC or CUCC SIM.
     */
    public static void openLoginPage(Context context, String operator, String accessCode, String number,
                                     String gwAuth, boolean isFinish, long requestId, long requestId1, long seq) {
        Intent intent = new Intent(context, ShanYanOneKeyActivity.class);
        intent.putExtra("operator", operator);
        intent.putExtra("accessCode", accessCode);
        intent.putExtra("number", number);
        intent.putExtra("gwAuth", gwAuth);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("requestId", requestId);
        intent.putExtra("requestId1", requestId1);
        intent.putExtra("seq", seq);
        // A non-activity context cannot start an activity without NEW_TASK, and the context here
        // may be any Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDeviceInfo() {
        // The format is brand;model;release: three fields with no trailing separator.
        return Build.BRAND + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
    }

    /**
     * The carrier that provides the number, named in the privacy text.
     */
    public static String getPhoneNumber(Context context) {
        // Any name other than the three codes, including an empty one, gets the generic label.
        switch (OperatorInfoHolder.getOperatorName(context)) {
            case "CMCC":
                return "中国移动";
            case "CUCC":
                return "中国联通";
            case "CTCC":
                return "中国电信";
            default:
                return "运营商";
        }
    }
}
