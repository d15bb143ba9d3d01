// Stand-in for the QQ open SDK (com.tencent.tauth), not served: login and share hand over to the QQ app for a result, as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * login() starts the QQ app's authorization for result (REQUEST_LOGIN); the app's
 * onActivityResult passes the answer to handleResultData. Without the QQ app, loginAnswer()
 * builds the answer it would give for a QQ account: an access token that the graph.qq.com
 * stand-in (apiserver.OutsideApi) accepts.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static boolean permissionGranted;
    final String appId;

    Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The context and authorities are ignored here, while the QQ SDK uses authorities as the
     * FileProvider authority for the files it shares; each call returns a new instance.
     */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isSupportShareToQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return handOver(activity, "com.tencent.mobileqq.AUTHORIZE", new Bundle(), REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        handOver(activity, "com.tencent.mobileqq.SHARE", params, REQUEST_QQ_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        handOver(activity, "com.tencent.mobileqq.QZONE_SHARE", params, REQUEST_QZONE_SHARE, listener);
    }

    private int handOver(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        if (!permissionGranted) return -1;
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(params).putExtra("client_id", appId);
        try {
            activity.startActivityForResult(intent, requestCode);
            return 0;
        } catch (Exception e) {
            if (listener != null) listener.onError(new UiError(-6, "QQ未安装", e.toString()));
            return -1;
        }
    }

    /**
     * The QQ app's answer: "key_response" holds its JSON, ret 0 for success. No data means the
     * user went back.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        String text = data == null ? null : data.getStringExtra("key_response");
        if (text == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject response = new JSONObject(text);
            if (response.optInt("ret", -1) == 0) listener.onComplete(response);
            else listener.onError(new UiError(response.optInt("ret"), response.optString("msg"), text));
        } catch (Exception e) {
            listener.onError(new UiError(-4, "返回数据格式错误", text));
        }
        return true;
    }

    /**
     * What the QQ app answers when the user of QQ number qq allows the login.
     */
    public static Intent loginAnswer(String qq) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("access_token", "qqtoken." + qq);
            response.put("expires_in", 7776000);
            response.put("pay_token", "");
        } catch (Exception e) {
        }
        return new Intent().putExtra("key_response", response.toString());
    }
}
