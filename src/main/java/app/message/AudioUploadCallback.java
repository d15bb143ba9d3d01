/*
 * Sends a voice message once its audio file has finished uploading. onSuccess takes the uploaded
 * URL, wraps it with the duration in a payload and passes it to ImMessageHelper.sendChatWords,
 * whose callbacks then update the chat activity. The same IMChatActivity arrives as both activity
 * and fragment, so the send and every callback act on one screen.
 */
package app.message;

import androidx.fragment.app.FragmentActivity;

import app.call2.CosUploader;
import chat.AudioSendTask;
import chat.ImMessageHelper;

import com.belneza.sunshine.message.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioUploadCallback implements CosUploader.UploadCallback {
    public final IMChatActivity activity;
    public final int duration;
    public final FragmentActivity fragment;
    public final String label;

    public AudioUploadCallback(IMChatActivity activityObj, int audioDuration, IMChatActivity fragmentObj, String labelText) {
        this.activity = activityObj;
        this.duration = audioDuration;
        this.fragment = fragmentObj;
        this.label = labelText;
    }

    @Override
    public void onSuccess(String audioUrl) {
        // Payload for a voice message: type 2, the file URL and the duration given at
        // construction.
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", 2);
        data.put("audioUrl", audioUrl);
        data.put("duration", duration);
        
        ImMessageHelper.sendChatWords(fragment, null, data, activity.targetData, 2, activity.matchTipShown, false, new ImMessageHelper.SendCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess2(V2TIMMessage message) {
                // The activity's sending flag is cleared only on a confirmed send.
                activity.isSending = false;
            }

            @Override
            public void onComplete() {
                IMChatActivity.handleSendComplete(activity);
            }

            @Override
            public void onResult(boolean result) {
            }

            @Override
            public void onMessageList(ArrayList labels) {
            }

            @Override
            public void onError2(String error) {
                // runOnUiThread queues AudioSendTask on the main thread with the label, duration,
                // payload and error text.
                activity.runOnUiThread(
                    new AudioSendTask(this, label, duration, data, error)
                );
            }

            @Override
            public void onWarning(String warning) {
            }
        });
    }

    @Override
    public void onFailure() {
    }
}
