// Stand-in for China Unicom's one-key login SDK (com.unikuwei.mianmi), not served: the carrier answers from the SIM's own number, as the China Mobile stand-in does.
package com.unikuwei.mianmi.account.shield;

import android.app.ActivityThread;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import org.json.JSONObject;

/**
 * mobileAuth pre-fetches the masked number of the SIM with its access code (resultCode 0, the two
 * in resultData as JSON text), or answers 1 without a number. Nothing hands it a context, so it
 * reads the SIM through the application's.
 */
public class UniAccountHelper {
    private static UniAccountHelper instance;

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) instance = new UniAccountHelper();
        return instance;
    }

    /**
     * The timeout is ignored, and the listener gets its answer before mobileAuth returns, unlike
     * the SDK, which bounds its network request by that timeout.
     */
    public void mobileAuth(int timeout, ResultListener listener) {
        String number = GenAuthnHelper.phoneNumber(ActivityThread.currentApplication());
        JSONObject response = new JSONObject();
        try {
            if (number == null) {
                response.put("resultCode", 1);
                response.put("resultMsg", "无法识别sim卡或没有sim卡");
                response.put("resultData", "");
            } else {
                response.put("resultCode", 0);
                response.put("resultMsg", "成功");
                response.put("resultData", new JSONObject().put("mobile", GenAuthnHelper.mask(number))
                        .put("accessCode", GenAuthnHelper.accessCode(number)).toString());
            }
        } catch (Exception e) {
        }
        listener.onResult(response.toString());
    }
}
