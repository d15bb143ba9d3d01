/*
 * Intermediate activity that runs QQ login through the Tencent SDK. onCreate marks permission as
 * granted, creates the SDK instance and starts login with the "all" scope. The SDK's result
 * arrives in onActivityResult, which hands it to a listener. On success, the JSON response goes to
 * a background task and the activity finishes; errors and warnings just finish. On cancel, the
 * activity finishes and the entrance activity restarts in a cleared task.
 */
package com.belneza.sunshine.entrance;

import app.login.ui.TaskRunnable;

import android.content.Intent;
import android.os.Bundle;

import com.belneza.sunshine.R;
import com.belneza.sunshine.SLEntranceActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.base.BaseActivity;
import app.call2.ThreadPoolManager;

import org.json.JSONObject;

public class LoginMiddleActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /// 获取回调结果
        LoginMiddleActivity self = this;
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object result) {
                // The cast expects the SDK to deliver a JSONObject; any other type throws
                // ClassCastException here.
                JSONObject response = (JSONObject) result;

                /// 处理结果
                ThreadPoolManager.getInstance().execute(
                        new TaskRunnable(self, response, self, 0)
                );
                self.finish();
            }

            @Override
            public void onError(UiError e) {
                self.finish();
            }

            @Override
            public void onCancel() {
                self.finish();
                Intent i = new Intent(self, SLEntranceActivity.class);
                // The cleared task means back from the entrance will not return to earlier login
                // screens.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onWarning(int i) {
                self.finish();
            }
        };

        Tencent.handleResultData(data, listener);
    }

    /**
     * 设置布局界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_middle);

        Tencent.setIsPermissionGranted(true);

        /// 启动授权
        Tencent.createInstance("YOUR_QQ_APP_ID", this).login(this, "all", null);
    }

}
