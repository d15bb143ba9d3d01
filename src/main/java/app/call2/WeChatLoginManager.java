package app.call2;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.user.info.RechargeHelper;

/**
 * Holds the WeChat API (registered by AppUtils.initAppServices) and the callbacks waiting for
 * WeChat's answer: the login callback for SendAuth, authListener for a WeChat payment.
 */
public final class WeChatLoginManager {
    private static WeChatLoginManager instance;
    public IWXAPI api;
    public RechargeHelper.PayCallback authListener;
    public LoginCallback loginCallback;

    public interface LoginCallback {
        void onLoginResult(String openId, String unionId);
    }

    public static synchronized WeChatLoginManager getInstance() {
        if (instance == null) instance = new WeChatLoginManager();
        return instance;
    }

    /**
     * Asks WeChat for an authorization code; WXEntryActivity receives it and ends in
     * callback.onLoginResult.
     */
    public void requestLogin(LoginCallback callback) {
        loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sunshine_login";
        api.sendReq(req);
    }
}
