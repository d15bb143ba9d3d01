// Stand-in for the outside web APIs the sign-ins call (graph.qq.com, api.weixin.qq.com), not reachable here; ApiClient sends them here when the system property sunshine.outside is set.
package apiserver;

import java.awt.Color;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers as QQ Connect and WeChat's OAuth do, without the envelope. A QQ access token
 * "qqtoken.NUMBER" (com.tencent.tauth.Tencent.loginAnswer) and a WeChat code "wxcode.ACCOUNT"
 * (com.tencent.mm.WeChatApp) name the outside account; openid and unionid are derived from it,
 * so the same account always logs in as the same user. A WeChat code works once.
 */
final class OutsideApi {
    final Set<String> usedCodes = new HashSet<>();
    final Map<String, String> avatars = new HashMap<>();

    static void register(ApiServer server) {
        OutsideApi api = new OutsideApi();
        server.on("graph.qq.com/oauth2.0/me", call -> {
            String qq = account(call.opt("access_token", ""), "qqtoken.");
            if (qq == null) return new ApiServer.Raw(ApiServer.map("error", 100016, "error_description", "access token check failed"));
            return new ApiServer.Raw(ApiServer.map("client_id", "YOUR_QQ_APP_ID", "openid", id("qq-open", qq), "unionid", id("qq-union", qq)));
        });
        server.on("graph.qq.com/user/get_user_info", call -> {
            String qq = account(call.opt("access_token", ""), "qqtoken.");
            if (qq == null || !id("qq-open", qq).equals(call.opt("openid", ""))) {
                return new ApiServer.Raw(ApiServer.map("ret", 100030, "msg", "access token or openid invalid"));
            }
            return new ApiServer.Raw(ApiServer.map("ret", 0, "msg", "", "nickname", "QQ用户" + tail(qq),
                    "figureurl_qq_2", api.avatar(server, "qq." + qq)));
        });
        server.on("api.weixin.qq.com/sns/oauth2/access_token", call -> {
            String code = call.opt("code", "");
            String account = account(code, "wxcode.");
            synchronized (api) {
                if (account == null || !api.usedCodes.add(code)) {
                    return new ApiServer.Raw(ApiServer.map("errcode", 40029, "errmsg", "invalid code"));
                }
            }
            return new ApiServer.Raw(ApiServer.map("access_token", "wxtoken." + account, "expires_in", 7200,
                    "refresh_token", "wxrefresh." + account, "openid", id("wx-open", account), "scope", "snsapi_userinfo",
                    "unionid", id("wx-union", account)));
        });
        server.on("api.weixin.qq.com/sns/userinfo", call -> {
            String account = account(call.opt("access_token", ""), "wxtoken.");
            if (account == null || !id("wx-open", account).equals(call.opt("openid", ""))) {
                return new ApiServer.Raw(ApiServer.map("errcode", 40001, "errmsg", "invalid credential"));
            }
            return new ApiServer.Raw(ApiServer.map("openid", id("wx-open", account), "nickname", "微信用户" + tail(account),
                    "sex", 0, "headimgurl", api.avatar(server, "wx." + account), "unionid", id("wx-union", account)));
        });
    }

    static String account(String token, String prefix) {
        return token.startsWith(prefix) && token.length() > prefix.length() ? token.substring(prefix.length()) : null;
    }

    static String tail(String account) {
        return account.length() > 4 ? account.substring(account.length() - 4) : account;
    }

    static String id(String kind, String account) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((kind + ":" + account).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    synchronized String avatar(ApiServer server, String key) throws Exception {
        String url = avatars.get(key);
        if (url == null) {
            url = UploadApi.keep(server, "png", UploadApi.solidPng(new Color(key.hashCode() & 0xFFFFFF)));
            avatars.put(key, url);
        }
        return url;
    }
}
