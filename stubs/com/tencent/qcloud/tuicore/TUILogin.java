// Stand-in for TUICore's TUILogin (com.tencent.qcloud.tuicore), not served: keeps who is logged in, for the call
// engine stand-in; the result goes to the callback on the main thread, as in the SDK.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {

    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;

    static Context appContext;
    static int sdkAppId;
    static String userId;
    static String userSig;

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (sdkAppId <= 0) {
            handler.post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, "invalid SDKAppID"));
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            handler.post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty"));
            return;
        }
        TUILogin.appContext = context.getApplicationContext();
        TUILogin.sdkAppId = sdkAppId;
        TUILogin.userId = userId;
        TUILogin.userSig = userSig;
        // As in TUICore, the IM SDK logs in too.
        V2TIMManager.getInstance().login(userId, userSig, null);
        // Success is posted without waiting for the IM login, whose result is dropped; TUICore
        // reports success only from the IM login's own callback and passes its error on.
        handler.post(callback::onSuccess);
    }

    public static void logout(TUICallback callback) {
        userId = null;
        userSig = null;
        V2TIMManager.getInstance().logout(null);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isUserLogined() {
        return !TextUtils.isEmpty(userId);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
