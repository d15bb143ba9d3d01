/*
 * Callback for a TUICore operation: on success it sets the current user's hometown field to "1"
 * and reports the "ACTIVE" state to the application, and it ignores errors.
 */
package app.call2;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.singleton.User;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * 设置活跃状态回调，成功时标记用户活跃
 */
public final class ActiveStatusCallback extends TUICallback {

    @Override
    public void onSuccess() {
        User.getInstance().hometown = "1";
        MainApplication.reportState("ACTIVE");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
