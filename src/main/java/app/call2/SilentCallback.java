/*
 * Call-engine callback that drops both outcomes; hangup uses it so its result is ignored.
 */
package app.call2;

import com.tencent.qcloud.tuikit.TUICommonDefine;

/**
 * 静默回调，忽略所有结果
 */
public final class SilentCallback implements TUICommonDefine.Callback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
