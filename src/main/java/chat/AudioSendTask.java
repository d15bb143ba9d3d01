/*
 * One object that serves either as an IM value callback or as a Runnable; which fields matter
 * depends on the constructor used. The one-argument form leaves label, data and error null and
 * duration 0, so run then falls back to the default text.
 */
package chat;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Map;

/**
 * Two uses: as the result of a message kept only in local storage (like SendMessageCallback), and,
 * run on the UI thread, to tell that a voice message of duration seconds was refused.
 */
public final class AudioSendTask implements V2TIMValueCallback<V2TIMMessage>, Runnable {
    public final ImMessageHelper.SendCallback callback;
    public final String label;
    public final int duration;
    public final Map data;
    public final String error;

    public AudioSendTask(ImMessageHelper.SendCallback callback) {
        this(callback, null, 0, null, null);
    }

    public AudioSendTask(ImMessageHelper.SendCallback callback, String label, int duration, Map data, String error) {
        this.callback = callback;
        this.label = label;
        this.duration = duration;
        this.data = data;
        this.error = error;
    }

    @Override
    public void onSuccess(V2TIMMessage message) {
        // A null callback makes both results silent. On success, onSuccess2 always comes before
        // onComplete, so the receiver holds the message before it hears that the send is complete.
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
    public void run() {
        androidx.fragment.app.m_2.F(error == null || error.length() == 0 ? "语音发送失败" : error);
    }
}
