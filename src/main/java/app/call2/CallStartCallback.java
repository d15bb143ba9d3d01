/*
 * Reacts to the engine's answer for an outgoing call on the shared CallController: success starts
 * the looping ring-back sound unless the call has already connected, and failure passes errorMsg
 * to m_2.E and then finishes the call screen or resets the controller.
 */
package app.call2;

import android.content.Context;

import com.belneza.sunshine.R;
import com.tencent.qcloud.tuikit.TUICommonDefine;

/**
 * Result of TUICallEngine.call: while the peer is rung the caller hears the ringtone; a call the
 * engine refuses closes the call screen.
 */
public final class CallStartCallback implements TUICommonDefine.Callback {

    public final CallController callController;
    public final Context context;

    public CallStartCallback(CallController controller, Context context) {
        this.callController = controller;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // Checking connected skips the sound when the controller already counts the call as
        // connected by the time this callback runs.
        if (callController.ringtonePlayer != null && !callController.connected) {
            callController.ringtonePlayer.play("", R.raw.miqu_call, true);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        androidx.fragment.app.m_2.E(context, String.format("呼叫失败：%s", errorMsg));
        // When no call screen is attached, resetState is called directly instead.
        if (callController.callActivity != null) {
            callController.callActivity.finish();
        } else {
            callController.resetState();
        }
    }
}
