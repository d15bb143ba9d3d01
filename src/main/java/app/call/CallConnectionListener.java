/*
 * Continues the call flow once camera and microphone access is settled or the coin dialog returns.
 * onComplete checks the pending call against peerDetail and its expireTime, then finishes the
 * activity, starts an outgoing call through the CallController singleton, or accepts the incoming
 * one. When it starts or accepts, it opens the local camera into one of the fragment's two
 * containers and records which one in localInSmall. The fragment flags connecting and
 * acceptPending stop a second start or accept.
 */
package app.call;

import androidx.fragment.app.m_2;

import com.tencent.qcloud.tuikit.TUICommonDefine;
import app.call2.CallController;
import app.dialog2.CoinEmptyDialog;
import app.permission.dialog.PermissionHelper;

/**
 * onComplete runs after the camera and microphone request, deciding whether to start, accept or
 * drop the pending call; onSelected takes the coin dialog's result.
 */
public final class CallConnectionListener implements CoinEmptyDialog.PaySelectionListener, PermissionHelper.PermissionCallback {
    public final BeautyCallFragment callFragment;
    
    public CallConnectionListener(BeautyCallFragment callFragment) {
        this.callFragment = callFragment;
    }

    @Override
    public final void onComplete(boolean success) {
        // If the request failed or the fragment has no activity, nothing happens and the activity
        // is left open.
        if (callFragment.getActivity() == null || !success) return;

        // A missing peerDetail is treated as the peer having hung up, so the screen is closed.
        if (callFragment.peerDetail == null) {
            m_2.E(callFragment.requireContext(),"对方已挂断。");
            callFragment.requireActivity().finish();
        } else {
            // The time since expireTime is integer-divided into whole seconds: 25,400 ms gives 25,
            // which passes the 20-second limit when isMuted but stays inside the 60-second limit
            // otherwise.
            long offset = System.currentTimeMillis() - callFragment.peerDetail.expireTime;
            long remain = offset / 1000;
            // 超时则视为对方已取消
            if ((callFragment.peerDetail.isMuted && remain > 20) || (!callFragment.peerDetail.isMuted && remain > 60)) {
                m_2.E(callFragment.requireContext(),"对方已取消");
                callFragment.requireActivity().finish();
            } else if (callFragment.peerDetail.isMuted && !callFragment.peerDetail.isBlocked) {
                if (callFragment.connecting) m_2.E(callFragment.requireContext(),"正在连接中...");
                else {
                    callFragment.connecting = true;
                    CallController mainFragment = CallController.getInstance();
                    String userId = mainFragment.peerUserId;
                    // callDetail must be non-null here.
                    String title = mainFragment.callDetail.email;
                    String industry = mainFragment.callDetail.mobile;
                    CallController.getInstance().startCall(callFragment.getContext().getApplicationContext(), userId, title, industry, 2, false);

                    // 固定是小窗显示
                    if (!callFragment.cameraOff) {
                        callFragment.callEngine.openCamera(TUICommonDefine.Camera.Front, callFragment.smallContainer, null);
                    }
                    // localInSmall is set even when cameraOff kept the camera closed, so a later
                    // camera toggle opens it into the small container.
                    callFragment.localInSmall = true;
                }
            } else {
                if (callFragment.acceptPending) m_2.E(callFragment.requireContext(),"正在连接中...");
                else {
                    callFragment.acceptPending = true;
                    // With isMuted the camera is closed and reopened into the large container and
                    // localInSmall becomes false; without it the preview goes to the small
                    // container and localInSmall becomes true.
                    boolean isMuted = callFragment.peerDetail.isMuted;
                    if (isMuted) callFragment.callEngine.closeCamera();
                    if (!callFragment.cameraOff) {
                        callFragment.callEngine.openCamera(TUICommonDefine.Camera.Front, isMuted ? callFragment.largeContainer : callFragment.smallContainer, null);
                    }
                    callFragment.localInSmall = !isMuted;
                    // acceptPending stays true from here on, so repeated completions never call
                    // accept twice; the engine's answer goes to AcceptCallback.
                    callFragment.callEngine.accept(new BeautyCallFragment.AcceptCallback(callFragment));
                }
            }
        }
    }

    @Override
    public final void onSelected(boolean paid) {
        int staticInit = BeautyCallFragment.STATIC_INIT;
        // An unpaid selection leaves peerDetail unchanged.
        if (!paid) return;
        if (callFragment.getActivity() != null && !callFragment.getActivity().isFinishing()) {
            // age is set to 1 only when the coins were paid and the activity is still running, so
            // a later accept skips the coin dialog.
            if (callFragment.peerDetail != null) callFragment.peerDetail.age = 1;
        }
    }
}
