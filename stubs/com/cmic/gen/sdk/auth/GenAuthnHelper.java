// Stand-in for China Mobile's one-key login SDK (com.cmic.gen.sdk), not served: the carrier answers from the SIM's own number.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONObject;

/**
 * getPhoneInfo pre-fetches the masked number of the SIM (103000, or 200010 without a number);
 * loginAuth opens the carrier's auth page, whose button answers 103000 with a token. The token
 * is the number in Base64, which the API stand-in's login/flash reads (inside the one-key SDK's
 * token) as the carrier's server would resolve it.
 */
public class GenAuthnHelper {
    private static GenAuthnHelper instance;
    final Context context;
    public GenAuthThemeConfig themeConfig = new GenAuthThemeConfig.Builder().build();
    public GenTokenListener loginListener;
    public long overTime;

    GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) instance = new GenAuthnHelper(context);
        return instance;
    }

    /**
     * The value is only stored and nothing here reads it, whereas China Mobile's helper uses it as
     * the time limit for its requests.
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    /**
     * The SIM's number, or null when the device has none (the other carriers' stand-ins read it here too).
     */
    public static String phoneNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            if (number == null) return null;
            number = number.replaceAll("^\\+?86", "");
            return number.matches("1\\d{10}") ? number : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * A carrier's token or access code for the number: the number in Base64, which login/flash turns back.
     */
    public static String accessCode(String number) {
        return Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        String number = phoneNumber(context);
        JSONObject response = new JSONObject();
        try {
            if (number == null) {
                response.put("resultCode", "200010");
                response.put("desc", "无法识别sim卡或没有sim卡");
            } else {
                response.put("resultCode", "103000");
                response.put("desc", "成功");
                response.put("securityphone", mask(number));
            }
        } catch (Exception e) {
        }
        listener.onGetTokenComplete(number == null ? 200010 : 103000, response);
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        loginListener = listener;
        context.startActivity(new Intent(context, GenLoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * What the auth page's button does: the token for the SIM's number.
     */
    public void answerLogin() {
        String number = phoneNumber(context);
        JSONObject response = new JSONObject();
        try {
            if (number == null) {
                response.put("resultCode", "200010");
            } else {
                response.put("resultCode", "103000");
                response.put("token", accessCode(number));
            }
        } catch (Exception e) {
        }
        if (loginListener != null) loginListener.onGetTokenComplete(number == null ? 200010 : 103000, response);
    }

    public void quitAuthActivity() {
        if (GenLoginAuthActivity.current != null && GenLoginAuthActivity.current.get() != null) {
            GenLoginAuthActivity.current.get().finish();
        }
    }

    /**
     * Here it only drops the login listener, whereas China Mobile's helper clears its cached
     * pre-login data.
     */
    public void delScrip() {
        loginListener = null;
    }
}
