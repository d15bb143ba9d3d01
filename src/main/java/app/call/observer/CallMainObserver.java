/*
 * Reacts to call-engine events for the call screen held in activity. On begin it clears the
 * pre-end dialog and switches the video and beauty fragments to their connected state. On end it
 * swaps a CallEndFragment into fragment_container. On cancel it either finishes the screen or arms
 * a 52-second timer. It shares state with the activity and the CallController singleton (ringing,
 * connected, peerUserId, ringtoneStopped). onUserLineBusy sets activity.released, which decides
 * the branch a later onCallCancelled takes, and most other callbacks only forward to the
 * superclass.
 */
package app.call.observer;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;
import androidx.lifecycle.Lifecycle;

import app.call.CallEndFragment;
import app.call2.CallController;
import app.login.LoginHelper;

import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.singleton.User;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallObserver;

import java.util.List;
import java.util.Map;

public final class CallMainObserver extends com.tencent.qcloud.tuikit.tuicallengine.TUICallObserver {

    /**
     * The call screen whose fragments, transaction, timer and released fields these callbacks read
     * and replace.
     */
    public final CallMainActivity activity;

    public CallMainObserver(CallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallReceived(String callerId, List<String> calleeIdList, String groupId, TUICallDefine.MediaType callMediaType, String userData) {

    }

    @Override
    public void onCallBegin(TUICommonDefine.RoomId roomId, TUICallDefine.MediaType callMediaType, TUICallDefine.Role callRole) {
        super.onCallBegin(roomId, callMediaType, callRole);
        // Begin, end and cancel each dismiss the pending pre-end dialog first, so it does not stay
        // over the new state.
        CallMainActivity.dismissCallEndPreDialog(activity);
        if (activity.videoCallFragment != null) {
            activity.videoCallFragment.showConnectedView();
        }
        // The two fragments are checked separately, so either, both or neither may be updated.
        if (activity.beautyCallFragment != null) {
            // Reopen the front camera unless it was switched off
            if (!activity.beautyCallFragment.cameraOff && activity.beautyCallFragment.callSettings.cameraEnabled) {
                activity.beautyCallFragment.callEngine.openCamera(TUICommonDefine.Camera.Front, activity.beautyCallFragment.localVideoView, null);
            }
            // handleCallBegin runs after the camera attempt, whether or not the camera was opened.
            activity.beautyCallFragment.handleCallBegin();
        }
    }

    @Override
    public void onCallEnd(TUICommonDefine.RoomId roomId, TUICallDefine.MediaType callMediaType, TUICallDefine.Role callRole, long totalTime) {
        super.onCallEnd(roomId, callMediaType, callRole, totalTime);
        CallMainActivity.dismissCallEndPreDialog(activity);

        // A new settlement fragment is built on each call end and stored on the activity,
        // replacing any earlier one.
        activity.settlementFragment = new CallEndFragment();
        FragmentManager fragmentManager = activity.fragmentManager;
        activity.transaction = m_2.m(fragmentManager, fragmentManager);
        // fade transition
        activity.transaction.setTransition(4099);
        activity.transaction.replace(R.id.fragment_container, activity.settlementFragment, null);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, where commit would throw.
        activity.transaction.commitAllowingStateLoss();

        // Cleared after the screen swap so other CallController readers no longer see the call as
        // ringing.
        CallController.getInstance().ringing = false;
    }

    @Override
    public void onCallCancelled(String userId) {
        super.onCallCancelled(userId);

        CallMainActivity.dismissCallEndPreDialog(activity);

        // released is set by onUserLineBusy; in that case the screen is not closed at once but
        // after 52 seconds.
        if (activity.released) {
            // Interval equals duration, so onTick has nothing to do and only onFinish matters; the
            // timer is kept on the activity.
            activity.timeoutTimer = new CountDownTimer(52 * 1000L, 52 * 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Closes only if the screen is still in front and the call has not connected
                    // by then; otherwise the timer ends with no effect.
                    if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && !CallController.getInstance().connected) {
                        activity.finish();
                    }
                }
            };
            activity.timeoutTimer.start();
        } else {
            // A null id sends the user to the home tabs instead of finishing, and returns before
            // the comparison below, which would throw on null.
            if (userId == null) {
                LoginHelper.startHomeTabs(activity);
                return;
            }

            // Only a cancel from the peer or from the signed-in user closes the screen; other ids
            // are ignored.
            if (userId.equals(CallController.getInstance().peerUserId) || userId.equals(User.getInstance().userId)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
        super.onUserAudioAvailable(userId, isVideoAvailable);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        super.onUserVideoAvailable(userId, isVideoAvailable);
    }

    @Override
    public void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {

        super.onUserVoiceVolumeChanged(volumeMap);
    }

    @Override
    public void onUserNetworkQualityChanged(List<TUICommonDefine.NetworkQualityInfo> networkQualityList) {
        super.onUserNetworkQualityChanged(networkQualityList);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @Override
    public void onUserReject(String userId) {
        super.onUserReject(userId);
    }

    @Override
    public void onUserNoResponse(String userId) {
        super.onUserNoResponse(userId);
    }

    @Override
    public void onUserLineBusy(String userId) {
        super.onUserLineBusy(userId);

        // Marks the activity so the next onCallCancelled takes the delayed-close path, and flags
        // the ringtone as stopped in the shared controller.
        activity.released = true;
        CallController.getInstance().ringtoneStopped = true;
    }

    @Override
    public void onUserJoin(String userId) {
        super.onUserJoin(userId);
    }

    @Override
    public void onUserLeave(String userId) {
        super.onUserLeave(userId);
    }

    @Override
    public void onUserSigExpired() {
        super.onUserSigExpired();
    }

    @Override
    public void onCallMediaTypeChanged(TUICallDefine.MediaType oldCallMediaType, TUICallDefine.MediaType currentCallMediaType) {
        super.onCallMediaTypeChanged(oldCallMediaType, currentCallMediaType);
    }

    @Override
    public void onKickedOffline() {
        super.onKickedOffline();
    }
}
