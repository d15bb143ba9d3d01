/*
 * Receives WeChat's callback intent, lets the SDK turn it into a request or an answer, and closes
 * at once. A successful authorization answer starts the token exchange on the thread pool;
 * failures and other answers end quietly.
 */
package com.belneza.sunshine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.account.CallbackDispatcher;
import app.base2.MultiTaskRunnable;
import app.call2.ThreadPoolManager;
import app.call2.WeChatLoginManager;

/**
 * WeChat's answer to a login request. An authorization code is exchanged for the access token
 * (account.CallbackDispatcher 8 then reads the profile and finishes the login); any other answer
 * just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls back onReq or onResp with what the intent carries, so the answer is
        // handled before finish() closes this invisible screen.
        WeChatLoginManager.getInstance().api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest callback when the activity is
        // reused.
        setIntent(intent);
        WeChatLoginManager.getInstance().api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a login answer with ERR_OK goes on; a cancelled or refused login sends no request
        // and calls no callback.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", ((SendAuth.Resp) resp).code);
            ThreadPoolManager.getInstance().execute(new MultiTaskRunnable(9, url, new CallbackDispatcher(this, 8)));
        }
    }
}
