/*
 * Turns WeChat's payment callback into one true or false call to the pending pay callback, then
 * closes.
 */
package com.belneza.sunshine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.call2.WeChatLoginManager;
import app.user.info.RechargeHelper;

/**
 * WeChat's answer to a payment (PaymentResponseHandler's PayReq): only ERR_OK counts as paid; the
 * answer goes to the callback WeChatLoginManager.authListener keeps.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent routes the callback to onResp before finish() runs.
        WeChatLoginManager.getInstance().api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatLoginManager.getInstance().api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatLoginManager manager = WeChatLoginManager.getInstance();
        RechargeHelper.PayCallback callback = manager.authListener;
        // Other answer types and a missing callback are ignored, and authListener is left as it
        // was.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && callback != null) {
            // Clearing the listener before calling it makes each payment report only once, even if
            // a repeated intent reaches onResp again; any code other than ERR_OK, a cancel
            // included, reports false.
            manager.authListener = null;
            callback.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}
