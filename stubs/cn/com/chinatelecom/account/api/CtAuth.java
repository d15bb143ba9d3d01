// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: the carrier answers from the SIM's own number, as the China Mobile stand-in does.
package cn.com.chinatelecom.account.api;

import android.app.ActivityThread;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.util.UUID;

import org.json.JSONObject;

/**
 * requestPreLogin pre-fetches the masked number of the SIM with its access code and a gateway
 * auth of this request (result 0, the three in data), or answers -1 without a number. Nothing
 * hands it a context, so it reads the SIM through the application's.
 */
public class CtAuth {
    private static CtAuth instance;

    public static synchronized CtAuth getInstance() {
        if (instance == null) instance = new CtAuth();
        return instance;
    }

    /**
     * setting is not read here: the SDK bounds its gateway request with these timeouts, but this
     * stub sends no request and calls listener before returning.
     */
    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        String number = GenAuthnHelper.phoneNumber(ActivityThread.currentApplication());
        JSONObject response = new JSONObject();
        try {
            if (number == null) {
                response.put("result", -1);
                response.put("msg", "无法识别sim卡或没有sim卡");
            } else {
                response.put("result", 0);
                response.put("msg", "成功");
                response.put("data", new JSONObject().put("number", GenAuthnHelper.mask(number))
                        .put("accessCode", GenAuthnHelper.accessCode(number)).put("gwAuth", UUID.randomUUID().toString()));
            }
        } catch (Exception e) {
        }
        listener.onResult(response.toString());
    }
}
