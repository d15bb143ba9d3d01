/*
 * Serves both stages of a WeChat login. onLoginResult adds the openid and unionid to the device
 * info and posts it to login/wechat. The new handler it passes receives the reply in onResult4,
 * which either starts profile setup or stores the user and opens the home tabs, using the shared
 * context.
 */
package app.login.ui;

import android.content.Context;

import app.login.LoginHelper;
import app.call2.Downloader;
import app.call2.WeChatLoginManager;
import com.belneza.sunshine.singleton.User;

import org.json.JSONObject;

import java.util.TreeMap;

public final class WechatLoginHandler implements WeChatLoginManager.LoginCallback, Downloader.ResultCallback {

    public final Context context;

    @Override
    public final void onLoginResult(String openId, String unionId) {
        Context context2 = context;
        TreeMap<String, Object> devInfo = LoginHelper.buildDeviceInfo(context2);
        devInfo.put("wx_openid", openId);
        devInfo.put("wx_unionid", unionId);
        Downloader.postAsync("login/wechat", devInfo, new WechatLoginHandler(context2));
    }

    @Override
    public final void onResult4(String json) {
        // Invalid JSON or any other exception is swallowed, so neither screen is started.
        try {
            Context ctx = context;
            User u = User.getInstance();
            JSONObject jSONObject = new JSONObject(json);
            // A registration token without a user id means the profile still has to be set up
            if (jSONObject.has("regiest_token") && !jSONObject.has("user_id")) {
                u.ratingId = jSONObject.getString("regiest_token");
                LoginHelper.startLoginGender(ctx);
            } else {
                u.updateFromJson(jSONObject);
                LoginHelper.startHomeTabs(ctx);
            }
        } catch (Exception e) {
        }
    }

    public WechatLoginHandler(Context context) {
        this.context = context;
    }
}
