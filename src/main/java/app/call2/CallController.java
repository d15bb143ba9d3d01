/*
 * A lazily created singleton that holds the state of one audio or video call at a time and links
 * the call engine, the local IM message store and the call screens. Incoming invitations reach
 * onIncomingCall, which parses the call JSON into callDetail, starts the ringtone and vibration,
 * and either opens CallMainActivity or marks the ring as pending; outgoing calls go through
 * startCall. While a call runs, fetchStreamInfo polls the server, and settleCall turns the
 * server's settlement JSON into billInfo before sendCallRecord inserts a local call-record
 * message. After that insert, stopFloatServices stops the floating call services and calls
 * resetState, but only when floatWindowShown is set. All fields are public and are written
 * directly by CallObserver and CallMessageListener, so the order of their callbacks decides what
 * state this class sees.
 */
package app.call2;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import app.adapters.MultiCallback2;
import app.call.observer.MusicPlayer;
import app.task5.DataCallback;
import chat.ImMessageHelper;
import ai.controller.FaceUnityController;
import app.permission.dialog.MagicalMatchTrigger;
import messaging.MessageSink;
import app.user.model.ShareTarget;
import app.user.model.UserDetail;
import app.res.DrawableUtils;
import taskdialog.TaskFinishDialog;
import app.user.info.UserUtils;
import util.EventBusHelper;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.call.floatwindow.FloatVideoService;
import com.belneza.sunshine.call.floatwindow.FloatWindowService;
import com.belneza.sunshine.message.model.SLCustomData;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 音视频通话控制器
 * 负责通话呼叫、响应、状态管理及消息记录
 * 单例模式，管理通话全生命周期
 */
public final class CallController {

    // ==================== 单例管理 ====================

    public static volatile CallController instance;

    /**
     * Starts idle, with no request, ring, connection or busy mode and with both counters at zero.
     */
    public CallController() {
        waitTicks = 0;
        callDuration = 0;
        callRequested = false;
        connected = false;
        ringing = false;
        busyMode = false;
        floatWindowShown = false;
        ringtoneStopped = false;
    }

    // ==================== 内部回调接口 ====================

    public interface CallEventListener {
    }

    /** 状态变更回调 */
    public interface StatusListener {
        /**
         * Receives the callee status code; CallObserver sets the listener to null when a call is
         * cancelled or ends, so each listener serves a single call.
         */
        void onStatusChanged(int calleeStatus);
    }

    // ==================== 字段 ====================

    public boolean settled;
    /**
     * Counts the polls made by fetchStreamInfo; once it passes 3, polling stops and settled is
     * set.
     */
    public int retryCount;
    /**
     * Cleared by resetState and at the end of CallObserver.onCallEnd.
     */
    public boolean ended;
    public boolean stateFlag;
    public boolean modeFlag;
    public boolean sessionFlag;
    public CallObserver callObserver;
    /**
     * Used by startCall and hangup without a null check, so it must be set before either is
     * called.
     */
    public TUICallEngine callEngine;
    public CallMessageListener messageListener;
    /**
     * Details of the current call, filled by parseCallInfo or created bare by CallMessageListener;
     * while it is null, onCallBegin, onCallEnd and sendCallRecord return early.
     */
    public UserDetail callDetail;
    /**
     * Settlement result built by settleCall: the earnings text is in birthday, the description in
     * occupation and the bonus rows in tags.
     */
    public UserDetail billInfo;
    /**
     * A second invitation seen while busy or ringing, recorded by CallMessageListener;
     * sendSelfBusyMessage needs its region, which holds the inviter.
     */
    public UserDetail incomingDetail;
    /**
     * Remote user of the current call; repeat invitations from this user are accepted even while
     * busy, and cancel and busy messages must name this user to take effect.
     */
    public String peerUserId;
    /**
     * One-second timer that runs CallTimerTask while connected; it is cancelled and nulled on
     * begin, cancel and end, so only one timer runs at a time.
     */
    public Timer durationTimer;
    /**
     * Copy of the server-reported duration taken in settleCall.
     */
    public int roundDuration;
    public StatusListener statusListener;
    public MessageSink messageSink;
    /**
     * Notified when the current peer sends a cancel message of type 10031 or 10032.
     */
    public MultiCallback2 cancelListener;
    /**
     * The open call screen, if any; it is finished when the peer replies with busy type 10033.
     */
    public CallMainActivity callActivity;
    /**
     * One-shot label for the next cancel record: onUserReject sets it and onCallCancelled reads it
     * and then clears it.
     */
    public String cancelReason;
    public FaceUnityController sessionStore;
    /**
     * onIncomingCall uses the ringtone player and the vibrator without checks, so both must be set
     * before any call arrives.
     */
    public MusicPlayer ringtonePlayer;
    public Vibrator vibrator;
    /**
     * Set when a call arrives while startedActivityCount is 0 and the call screen was therefore
     * not launched; cleared when a record is written or the peer cancels.
     */
    public boolean ringPending;
    public int waitTicks;
    /**
     * Seconds of the current call: zeroed by onCallBegin, replaced by chat_duratime in settleCall,
     * written into the record and zeroed again after a successful insert.
     */
    public int callDuration;
    public boolean callRequested;
    public boolean connected;
    /**
     * While this or busyMode is true, invitations from users other than peerUserId are not rung.
     */
    public boolean ringing;
    /**
     * While set, other callers receive a type 10033 reply from onIncomingCall.
     */
    public boolean busyMode;
    /**
     * Gates stopFloatServices: the services are stopped and state is reset only while this is
     * true.
     */
    public boolean floatWindowShown;
    /**
     * When true, sendCallRecord leaves the ringtone playing; resetState clears it.
     */
    public boolean ringtoneStopped;

    // ==================== 公开方法 ====================

    /**
     * 悬浮窗显示时停止悬浮窗服务并重置通话状态
     */
    public static void stopFloatServices(CallController controller, Context context) {
        if (getInstance().floatWindowShown) {
            context.stopService(new Intent(context, FloatVideoService.class));
            context.stopService(new Intent(context, FloatWindowService.class));
            controller.resetState();
        }
    }

    /**
     * 当前页面处于前台时显示任务完成弹窗
     */
    public static void showTaskFinishDialog(CallController controller, SLCustomData customData) {
        // Shows the dialog only while the current activity is resumed, so no fragment transaction
        // is committed after the activity has saved its state.
        ComponentActivity activity = MainApplication.currentActivity;
        if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            TaskFinishDialog dialog = new TaskFinishDialog();
            dialog.customData = customData;
            dialog.show(MainApplication.currentActivity.getSupportFragmentManager(), "task_finish");
        }
    }

    /**
     * 获取单例实例
     */
    public static CallController getInstance() {
        // Double-checked locking: the volatile field lets the first unsynchronized read skip the
        // lock once the instance exists, and the second check inside the lock stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (CallController.class) {
                if (instance == null) {
                    instance = new CallController();
                }
            }
        }
        return instance;
    }

    /**
     * 重置通话状态
     */
    public void resetState() {
        // Clears the ring, settlement and request flags, callDetail, ended and sessionFlag, marks
        // the user not busy and zeroes the match trigger's pause time; connected, busyMode,
        // peerUserId and retryCount are left as they are.
        instance.ringing = false;
        instance.settled = false;
        UserUtils.setBusyStatus(false);
        MagicalMatchTrigger.lastPauseTime = 0L;
        CallController.getInstance().ringtoneStopped = false;
        instance.callRequested = false;
        callDetail = null;
        ended = false;
        sessionFlag = false;
    }

    /**
     * 轮询获取对方推流信息（最多3次）
     */
    public void fetchStreamInfo(Context context) {
        // The pre-increment lets polls 1 to 3 run. For example, retryCount 3 becomes 4, and 4 > 3,
        // so settled is set and no request is sent.
        if (++retryCount > 3) {
            // 重试超限，标记为已结算
            settled = true;
            return;
        }

        // 1200ms后重试获取推流信息
        new CountDownTimer(1200, 1200) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Rechecks the state when the timer fires, because a settlement or reset may have
                // happened during the delay; without a chat id nothing is sent, and the reply goes
                // to DataCallback with code 4.
                if (!settled && context != null && callDetail != null
                        && !TextUtils.isEmpty(callDetail.email)) {
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put("chat_id", callDetail.email);
                    Downloader.postAsync("chat/im-stream-info", params,
                            new DataCallback(4, CallController.this, context));
                }
            }
        }.start();
    }

    /**
     * 静默挂断通话
     */
    public void hangup() {
        // The result of the hang-up is discarded.
        callEngine.hangup(new SilentCallback());
    }

    /**
     * 解析通话信息JSON，填充callDetail
     */
    public void parseCallInfo(String callInfoJson) {
        // Builds into a new object and assigns callDetail only at the end, so a failed parse
        // leaves the previous callDetail untouched.
        UserDetail user = new UserDetail();

        try {
            JSONObject root = new JSONObject(callInfoJson);

            // Returning here skips the final assignment too, so invitations without chat_id leave
            // callDetail unchanged.
            if (!root.has("chat_id")) {
                return;
            }

            // UserDetail fields are used as generic slots: mobile keeps the raw JSON, email the
            // chat id, gender the media string and address the user_id.
            user.mobile = callInfoJson;
            user.email = root.getString("chat_id");
            user.gender = root.getString("chat_mediae");
            user.userId = root.getString("dial_user_id");
            user.address = root.getString("user_id");
            user.currentUserId = root.getString("to_user_id");
            user.age = root.getInt("call_rich");
            // Requires the nested path chat_info.to_user_price.out_gold; a missing key throws and
            // marks the whole parse as failed.
            user.height = root.getJSONObject("chat_info")
                    .getJSONObject("to_user_price").getInt("out_gold");
            // isBlocked marks an outgoing call: it is true when dial_user_id equals the current
            // user's id, and sendCallRecord uses it to pick the sender.
            user.isMuted = root.getInt("chat_scene") == 2;
            user.isBlocked = user.userId.equals(com.belneza.sunshine.singleton.User.getInstance().userId);
            user.expireTime = System.currentTimeMillis();

            // 解析通话类型：音频/视频
            String mediaType = user.gender;
            // The string switch maps "im-audio" to level 1 with an audio label and "im-video" to
            // level 2 with a video label; any other media value leaves level and school untouched.
            char typeValue = 65535;
            switch (mediaType.hashCode()) {
                case 1941590509:
                    if (mediaType.equals("im-audio")) {
                        typeValue = 0;
                    }
                    break;
                case 1960626834:
                    if (mediaType.equals("im-video")) {
                        typeValue = 1;
                    }
                    break;
            }

            switch (typeValue) {
                case 0:
                    user.level = 1;
                    user.school = "音频";
                    break;
                case 1:
                    user.level = 2;
                    user.school = "视频";
                    break;
            }

            user.signature = EventBusHelper.optString(root, "call_isfree");

            // 解析 user_info 和 to_user_info 信息
            if (root.has("user_info")) {
                JSONObject userInfo = root.getJSONObject("user_info");
                user.industry = userInfo.getString("user_name");
                user.isVerified = userInfo.getInt("user_gender") == 1;
                // Age is the current year minus the birth year, without comparing month and day; a
                // bad date is caught here so the rest of user_info is still read.
                String birthday = userInfo.getString("user_birthday");
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday);
                    Calendar birthCalendar = Calendar.getInstance();
                    birthCalendar.setTime(date);
                    user.visitCount = Calendar.getInstance().get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
                } catch (Exception e) {
                    // 生日格式异常时不计算年龄
                }
                user.company = userInfo.getString("user_avatar");
                user.location = EventBusHelper.optString(userInfo, "user_height");
                user.wechat = EventBusHelper.optString(userInfo, "user_identity");
                user.attrKeyPrimary = EventBusHelper.optString(userInfo, "user_emotion");
            }

            // Same layout as user_info, stored in the second set of fields: title, isVip,
            // likeCount, introduction, hometown, qq and attrKeySecondary.
            if (root.has("to_user_info")) {
                JSONObject toUserInfo = root.getJSONObject("to_user_info");
                user.title = toUserInfo.getString("user_name");
                user.isVip = toUserInfo.getInt("user_gender") == 1;
                String birthday = toUserInfo.getString("user_birthday");
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday);
                    Calendar birthCalendar = Calendar.getInstance();
                    birthCalendar.setTime(date);
                    user.likeCount = Calendar.getInstance().get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
                } catch (Exception e) {
                    // 生日格式异常时不计算年龄
                }
                user.introduction = toUserInfo.getString("user_avatar");
                user.hometown = EventBusHelper.optString(toUserInfo, "user_height");
                user.qq = EventBusHelper.optString(toUserInfo, "user_identity");
                user.attrKeySecondary = EventBusHelper.optString(toUserInfo, "user_emotion");
            }

            user.loadAttributeValues();
        } catch (Exception e) {
            user.isFollowed = true;
        }

        // isFollowed为true表示解析失败（该字段被复用为失败标记）
        if (!user.isFollowed) {
            callDetail = user;
        }
    }

    /**
     * 通话结算，解析奖励信息并插入通话结束记录
     */
    public void settleCall(Context context, JSONObject callResult) {
        try {
            billInfo = new UserDetail();
            JSONObject info = callResult.getJSONObject("info");
            // chat_info arrives as a JSON string inside info, so it is parsed a second time.
            JSONObject chatInfo = new JSONObject(info.getString("chat_info"));
            // Earnings stay "0" when to_user_settle or inc_score is absent.
            String earnings = "0";

            if (chatInfo.has("to_user_settle")) {
                JSONObject settleInfo = chatInfo.getJSONObject("to_user_settle");
                // The server's duration replaces the locally counted seconds and is copied to
                // roundDuration.
                callDuration = settleInfo.getInt("chat_duratime");
                roundDuration = callDuration;

                if (settleInfo.has("inc_score")) {
                    earnings = settleInfo.getString("inc_score");
                }

                if (settleInfo.has("settle_desc")) {
                    billInfo.occupation = settleInfo.getString("settle_desc");
                }

                // Each of inc_part_1 to inc_part_3 that is present becomes one bonus row with a
                // label, its amount text in packageName and an icon; the first two rows share the
                // coin icon.
                ArrayList<ShareTarget> bonusList = new ArrayList<>();

                if (settleInfo.has("inc_part_1")) {
                    ShareTarget bonus = new ShareTarget();
                    bonus.name = "金币积分";
                    bonus.packageName = settleInfo.getString("inc_part_1");
                    bonus.icon = DrawableUtils.getDrawable(context, R.drawable.coin);
                    bonusList.add(bonus);
                }

                if (settleInfo.has("inc_part_2")) {
                    ShareTarget bonus = new ShareTarget();
                    bonus.name = "绑金积分";
                    bonus.packageName = settleInfo.getString("inc_part_2");
                    bonus.icon = DrawableUtils.getDrawable(context, R.drawable.coin);
                    bonusList.add(bonus);
                }

                if (settleInfo.has("inc_part_3")) {
                    ShareTarget bonus = new ShareTarget();
                    bonus.name = "券积分";
                    bonus.packageName = settleInfo.getString("inc_part_3");
                    bonus.icon = DrawableUtils.getDrawable(context, R.drawable.dalletra_coupon_video);
                    bonusList.add(bonus);
                }

                billInfo.tags = bonusList;
            }

            billInfo.birthday = earnings;
            // Throws when callDetail is null; the catch below then calls sendCallRecord, which
            // only stops the ringtone and returns.
            billInfo.currentUserId = callDetail.currentUserId;

            // If polling already gave up and set settled, or a settlement already ran, no second
            // end record is written here.
            if (!settled) {
                settled = true;
                sendCallRecord(context, "通话结束", null, earnings);
            }
        } catch (Exception e) {
            // On any parse error an end record is still attempted, without earnings.
            sendCallRecord(context, "通话结束", null, null);
        }
    }

    /**
     * 收到新通话邀请
     */
    public void onIncomingCall(Context context, String callerUserId, String callInfo) {
        // && binds tighter than ||, so the call is taken when the line is neither busy nor
        // ringing, or when the caller is already the current peer, even if busy.
        if (!busyMode && !ringing || callerUserId.equals(peerUserId)) {
            parseCallInfo(callInfo);
            // A custom bell saved in the call preferences is played if set; otherwise the bundled
            // ringtone resource is used.
            String bell = SPUtils.getInstance("per_profile_tuicalling").getString("per_call_bell", "");
            if (TextUtils.isEmpty(bell)) {
                // 未设置自定义铃声时使用默认铃声
                ringtonePlayer.play("", R.raw.miqu_call, true);
            } else {
                ringtonePlayer.play(bell, -1, true);
            }
            vibrator.vibrate(1000L);
            peerUserId = callerUserId;

            // With no started activity the call screen is not launched, and ringPending records
            // that a ring is waiting.
            if (com.belneza.sunshine.singleton.User.getInstance().startedActivityCount == 0) {
                // 暂不打开通话界面，标记为待处理
                ringPending = true;
            } else {
                Intent activityIntent = new Intent(context, CallMainActivity.class);
                // NEW_TASK is required because the context may not be an activity.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            }
        } else {
            // 已有通话，忙线状态下拒绝其它来电
            if (busyMode) {
                // Only busyMode sends a reply; a second caller while merely ringing gets nothing.
                // The reply is type 10033 with our id as caller_id, which CallMessageListener on
                // the other side treats as busy and hangs up.
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 10033);
                params.put("caller_id", com.belneza.sunshine.singleton.User.getInstance().userId);
                ImMessageHelper.sendCustomMessage(new JSONObject(params).toString(), callerUserId);
            }
        }
    }

    /**
     * 在本地插入一条通话记录消息
     */
    public void sendCallRecord(Context context, String statusText, String skipUserId, String earnings) {
        // The ringtone is stopped and ringPending cleared even when there is no call to record.
        if (!ringtoneStopped) {
            ringtonePlayer.stop();
        }

        ringPending = false;

        if (callDetail == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Type 11 for audio (level 1) and 12 otherwise; showDuration is true only for the
        // end-of-call title, so cancel and error records hide the duration.
        params.put("type", callDetail.level == 1 ? 11 : 12);
        params.put("mediaType", callDetail.level);
        params.put("title", statusText);
        params.put("duration", callDuration);
        params.put("showDuration", statusText.equals("通话结束"));

        // Earnings appear only when the call's to_user_id, stored in currentUserId, is the current
        // user.
        if (earnings != null && callDetail.currentUserId.equals(com.belneza.sunshine.singleton.User.getInstance().userId)) {
            params.put("earns", earnings);
        }

        byte[] data = new JSONObject(params).toString().getBytes();
        V2TIMMessage customMsg = V2TIMManager.getMessageManager()
                .createCustomMessage(data);
        com.belneza.sunshine.singleton.User currentUser = com.belneza.sunshine.singleton.User.getInstance();

        // 确定会话对象和发送方
        String conversationUserId;
        String senderId;
        // Three cases: a skipUserId naming someone else makes them the sender in the current
        // user's conversation; an outgoing call (isBlocked) is stored in the peer's conversation
        // as sent by us; otherwise the peer is the sender. For example, if peer P cancels,
        // skipUserId is P and P becomes the sender.
        if (skipUserId != null && !skipUserId.equals(currentUser.userId)) {
            conversationUserId = currentUser.userId;
            senderId = skipUserId;
        } else if (callDetail.isBlocked) {
            conversationUserId = peerUserId;
            senderId = currentUser.userId;
        } else {
            conversationUserId = currentUser.userId;
            senderId = peerUserId;
        }

        // Success hands the stored message to messageSink and zeroes callDuration; both outcomes
        // then stop the floating services, so cleanup does not depend on the insert.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(customMsg, conversationUserId, senderId,
                new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sentMsg) {
                if (messageSink != null) {
                    messageSink.accept(sentMsg);
                }
                CallController.stopFloatServices(CallController.this, context);
                callDuration = 0;
            }

            @Override
            public void onError(int code, String desc) {
                CallController.stopFloatServices(CallController.this, context);
            }
        });
    }

    /**
     * 在本地插入己方忙线记录
     */
    public void sendSelfBusyMessage() {
        // Needs the inviter that CallMessageListener stored in incomingDetail.region; without it
        // nothing is inserted.
        if (incomingDetail == null || incomingDetail.region == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", incomingDetail.level == 1 ? 11 : 12);
        params.put("mediaType", incomingDetail.level);
        params.put("title", "己方忙线");
        // Duration is 0 and hidden, because the competing call never connected.
        params.put("duration", 0);
        params.put("showDuration", false);

        byte[] data = new JSONObject(params).toString().getBytes();
        V2TIMMessage customMsg = V2TIMManager.getMessageManager()
                .createCustomMessage(data);
        com.belneza.sunshine.singleton.User currentUser = com.belneza.sunshine.singleton.User.getInstance();
        String receiverId = incomingDetail.region;
        String senderId = currentUser.userId;

        // Stored in the current user's conversation with the inviter as sender, and the result is
        // ignored.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(customMsg, senderId, receiverId,
                new SilentMessageCallback());
    }

    /**
     * 发起通话
     */
    public void startCall(Context context, String peerUserId, String strRoomId, String userData,
                          int callType, boolean enableOfflinePush) {
        TUICallDefine.CallParams callParams = new TUICallDefine.CallParams();
        TUICommonDefine.RoomId roomId = new TUICommonDefine.RoomId();
        // Only the string room id is used; the numeric one is zeroed.
        roomId.intRoomId = 0;
        roomId.strRoomId = strRoomId;
        callParams.roomId = roomId;
        callParams.userData = userData;
        // 1分钟响铃时间
        callParams.timeout = 60;

        if (enableOfflinePush) {
            String title = com.belneza.sunshine.singleton.User.getInstance().userName;
            // callType 1 is labelled audio in the push text, and any other value is labelled
            // video.
            String desc = String.format("发起了%s邀请", callType == 1 ? "音频通话" : "视频通话");
            TUICallDefine.OfflinePushInfo pushInfo = new TUICallDefine.OfflinePushInfo();
            pushInfo.setTitle(title);
            pushInfo.setDesc(desc);
            pushInfo.setAndroidVIVOClassification(1);
            pushInfo.setAndroidXiaoMiChannelID("108667");
            pushInfo.setAndroidOPPOChannelID("10087");
            pushInfo.setAndroidHuaWeiCategory("IM");
            pushInfo.setIgnoreIOSBadge(false);
            pushInfo.setAndroidSound("phone_ringing");
            callParams.offlinePushInfo = pushInfo;
        }

        // callType 2 places a video call and any other value an audio call; the outcome goes to
        // CallStartCallback with this controller and context.
        callEngine.call(peerUserId,
                callType == 2 ? TUICallDefine.MediaType.Video : TUICallDefine.MediaType.Audio,
                callParams, new CallStartCallback(this, context));
    }

    // ==================== 内部静态类 ====================

    /**
     * 成功后销毁通话引擎的回调
     */
    public static final class DestroyCallback extends TUICallback {
        public DestroyCallback(int enableVoIP) {
        }

        @Override
        public void onSuccess() {
            // Destroys the shared engine only after the preceding operation succeeds; on error the
            // engine is kept.
            TUICallEngine.destroyInstance();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
        }
    }
}
