// Stand-in for the WeChat app (not available here; its open SDK is served): the answer it gives to a login or payment request.
package com.tencent.mm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * answerLogin starts the app's wxapi.WXEntryActivity the way WeChat does after the user allows
 * the login: a SendAuth response with an authorization code that the api.weixin.qq.com stand-in
 * (apiserver.OutsideApi) exchanges for the WeChat account's token.
 */
public final class WeChatApp {
    static final int SDK_VERSION = 0x27000D00;

    public static void answerLogin(Context context, String wechatAccount) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wxcode." + wechatAccount;
        // The state is fixed here, whereas WeChat returns whatever state the app put in its
        // SendAuth.Req, so a check against the request's state passes only when the request used
        // this same value.
        resp.state = "sunshine_login";
        answer(context, resp, ".wxapi.WXEntryActivity");
    }

    /**
     * The answer to a PayReq, delivered to the app's wxapi.WXPayEntryActivity: errCode -2 (the
     * user cancelled) is what an unpaid order gets; only a test passes 0 (paid).
     */
    public static void answerPay(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        answer(context, resp, ".wxapi.WXPayEntryActivity");
    }

    static void answer(Context context, BaseResp resp, String activity) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + activity);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", SDK_VERSION);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_content", "");
        // The open SDK checks this checksum of content, version and package before it reads the
        // response.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("", SDK_VERSION, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", resp.getType());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
