/*
 * Adapts the IM SDK send callback to ImMessageHelper.SendCallback. A null callback turns every
 * result into a no-op, and progress updates are ignored.
 */
package chat;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * Result of sending a chat message through the IM SDK: success hands the message on and then
 * completes; an error only reports the failure.
 */
public final class SendMessageCallback implements V2TIMSendCallback<V2TIMMessage> {
    public final ImMessageHelper.SendCallback callback;

    public SendMessageCallback(ImMessageHelper.SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(V2TIMMessage message) {
        // onSuccess2 comes before onComplete, so the receiver has the message before it is told
        // the send finished.
        if (callback != null) {
            callback.onSuccess2(message);
            callback.onComplete();
        }
    }

    @Override
    public void onError(int code, String desc) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
