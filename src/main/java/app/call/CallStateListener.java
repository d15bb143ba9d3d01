/*
 * Receives the result of the type 3 coin dialog opened by accept, and also backs the background
 * image listener in CallAudioFragment. A paid choice, made while the activity is still alive, sets
 * callInfo.age to 1, which is the value accept checks before requesting the microphone. onResult3
 * redraws the blur view with postInvalidate, which may be called from any thread.
 */
package app.call;

import app.callback2.ResultCallback;
import app.dialog2.CoinEmptyDialog;
import app.user.model.UserDetail;

public final class CallStateListener implements CoinEmptyDialog.PaySelectionListener, ResultCallback {

    public final CallAudioFragment fragment;

    public CallStateListener(CallAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(boolean paid) {
        CallAudioFragment callFragment = fragment;
        if (!paid) {
            return;
        }
        if (callFragment.getActivity() == null || callFragment.getActivity().isFinishing()) {
            return;
        }
        UserDetail callInfo = callFragment.callInfo;
        if (callInfo != null) {
            callInfo.age = 1;
        }
    }

    @Override
    public final void onResult3(int result, Object data) {
        fragment.blurView.postInvalidate();
    }
}
