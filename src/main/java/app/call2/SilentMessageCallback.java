/*
 * Message-store callback that ignores both the inserted message and any error; sendSelfBusyMessage
 * uses it for its busy record.
 */
package app.call2;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * 静默消息插入回调，忽略所有结果
 */
public final class SilentMessageCallback implements V2TIMValueCallback<V2TIMMessage> {

    @Override
    public void onSuccess(V2TIMMessage v2TIMMessage) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
