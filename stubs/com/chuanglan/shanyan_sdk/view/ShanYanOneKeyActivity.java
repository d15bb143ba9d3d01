// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), not served: its auth page for CTCC and CUCC numbers, showing the pre-fetched number.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import java.lang.ref.WeakReference;

import app.login2.LoginSdk;
import app.login2.OneKeyLoginManager;

/**
 * Laid out as the China Mobile page; its button turns the pre-fetched access code (led by the
 * carrier's type) and gwAuth into the SDK's login token.
 */
public class ShanYanOneKeyActivity extends Activity {
    /**
     * The page while it is open, so the SDK can close it.
     */
    public static WeakReference<ShanYanOneKeyActivity> M;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M = new WeakReference<>(this);
        Intent intent = getIntent();
        GenLoginAuthActivity.show(this, intent.getStringExtra("number"), LoginSdk.getPhoneNumber(this), () ->
                OneKeyLoginManager.getInstance().requestLoginStatus(intent.getStringExtra("operator"),
                        intent.getStringExtra("accessCode"), intent.getStringExtra("gwAuth"),
                        intent.getBooleanExtra("isFinish", false), intent.getLongExtra("requestId1", 0L),
                        intent.getLongExtra("seq", 0L)));
    }
}
