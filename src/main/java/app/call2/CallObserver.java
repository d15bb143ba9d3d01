/*
 * Receives call-engine events and turns them into CallController state, timers, stream operations
 * and call records. An incoming call goes to onIncomingCall. onCallBegin marks the call connected,
 * stops the ringtone and starts a one-second CallTimerTask; onCallCancelled and onCallEnd stop
 * that timer. A cancel writes a record directly, while an end posts the duration to the settle
 * endpoint. Reject, no-answer and busy events report stream operations or store the time of a
 * rejection per user.
 */
package app.call2;

import android.content.Context;
import android.content.SharedPreferences;

import app.task5.EventHandler;
import app.chat3.ChatStreamOps;

import com.belneza.sunshine.singleton.User;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TreeMap;

/**
 * 音视频通话事件观察者，监听通话生命周期的各种事件
 */
public final class CallObserver extends TUICallObserver {

    public final CallController callController;
    public final Context context;

    public CallObserver(CallController controller, Context context) {
        this.callController = controller;
        this.context = context;
    }

    @Override
    public void onCallReceived(String callerUserId, List<String> calleeUserIds,
                               String inviteType, TUICallDefine.MediaType mediaType,
                               String extraInfo) {
        // extraInfo carries the call JSON that parseCallInfo expects.
        callController.onIncomingCall(context, callerUserId, extraInfo);
    }

    @Override
    public void onCallBegin(TUICommonDefine.RoomId roomId, TUICallDefine.MediaType mediaType,
                            TUICallDefine.Role role) {
        super.onCallBegin(roomId, mediaType, role);

        // Calls without a prepared callDetail are ignored.
        if (callController.callDetail == null) {
            return;
        }

        callController.connected = true;

        // Any earlier timer is cancelled first, so only one ticks per call.
        if (callController.durationTimer != null) {
            callController.durationTimer.cancel();
            callController.durationTimer = null;
        }

        callController.waitTicks = 0;
        callController.callDuration = 0;
        callController.ringtonePlayer.stop();

        // 当前用户是否为通话信息中的 user_id
        boolean isCurrentUser = User.getInstance().userId
                .equals(callController.callDetail.address);
        User user = User.getInstance();
        // The timer task gets its own copy of the user's faceRuleSeconds.
        ArrayList<Integer> ruleSeconds = new ArrayList<>();
        ruleSeconds.addAll(user.faceRuleSeconds);

        CallTimerTask timerTask = new CallTimerTask(callController, isCurrentUser, context, ruleSeconds);
        Timer timer = new Timer();
        callController.durationTimer = timer;
        // First tick after one second, then every second, on the Timer's background thread.
        timer.schedule(timerTask, 1000L, 1000L);
        ChatStreamOps.sendStreamOperate(60, callController.callDetail.email);
    }

    @Override
    public void onCallCancelled(String inviterUserId) {
        super.onCallCancelled(inviterUserId);

        // Uses the reason left by onUserReject once and clears it; otherwise the default cancelled
        // text is used.
        String cancelReason = "已取消";
        if (callController.cancelReason != null) {
            cancelReason = callController.cancelReason;
            callController.cancelReason = null;
        }

        callController.connected = false;

        if (callController.durationTimer != null) {
            callController.durationTimer.cancel();
            callController.durationTimer = null;
        }

        callController.statusListener = null;
        // inviterUserId is passed as skipUserId, so a cancel by the other party is recorded as
        // sent by them.
        callController.sendCallRecord(context, cancelReason, inviterUserId, null);
    }

    @Override
    public void onCallEnd(TUICommonDefine.RoomId roomId, TUICallDefine.MediaType mediaType,
                          TUICallDefine.Role role, long totalTime) {
        super.onCallEnd(roomId, mediaType, role, totalTime);

        if (callController.callDetail == null) {
            return;
        }

        // A known peer is also required, because the settle request is addressed to to_user_id.
        if (callController.peerUserId == null || "".equals(callController.peerUserId)) {
            return;
        }

        ChatStreamOps.sendStreamOperate(30, callController.callDetail.email);
        callController.connected = false;

        if (callController.durationTimer != null) {
            callController.durationTimer.cancel();
            callController.durationTimer = null;
        }

        callController.statusListener = null;

        if (callController.callDetail != null) {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("to_user_id", callController.peerUserId);
            params.put("chat_id", callController.callDetail.email);
            // Sends the locally counted seconds; the reply goes to EventHandler with code 4.
            params.put("duratime", callController.callDuration);
            Downloader.postAsync("chat/im-stream-settle", params,
                    new EventHandler(4, callController, context));
        }

        callController.ended = false;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // Any engine error writes an error record; without callDetail, sendCallRecord only stops
        // the ringtone.
        callController.sendCallRecord(context, "通话异常", null, null);
    }

    @Override
    public void onUserReject(String userId) {
        super.onUserReject(userId);
        // Read once by onCallCancelled, which labels the record as rejected instead of cancelled.
        callController.cancelReason = "已拒绝";

        // 记录拒接时间
        SharedPreferences prefs = context.getSharedPreferences(
                "com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is CALL_REFUSE_PREFIX_ followed by the user id, and the value is the time in
        // milliseconds; a later rejection by the same user overwrites it.
        editor.putLong(String.format("%s_%s", "CALL_REFUSE_PREFIX", userId),
                System.currentTimeMillis()).apply();
    }

    @Override
    public void onUserNoResponse(String userId) {
        super.onUserNoResponse(userId);
        ChatStreamOps.sendStreamOperate(11, callController.callDetail.email);
    }

    @Override
    public void onUserLineBusy(String userId) {
        super.onUserLineBusy(userId);
        ChatStreamOps.sendStreamOperate(40, callController.callDetail.email);
    }

    @Override
    public void onUserNetworkQualityChanged(List<TUICommonDefine.NetworkQualityInfo> networkQuality) {
    }
}
