// Stand-in for TUICallEngine (com.tencent.qcloud.tuikit.tuicallengine), not served; no device or media server here:
// it keeps the state of one 1:1 call, answers the app's requests and tells the registered observers on the main
// thread, as the SDK does. The other side of the call is played by the peer* and receiveCall methods (tests call them).
package com.tencent.qcloud.tuikit.tuicallengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.TUIVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICallEngine {

    public static final int ERROR_INIT_FAIL = -1101;
    public static final int ERROR_PARAM_INVALID = -1102;
    public static final int ERROR_REQUEST_REFUSED = -1201;
    public static final int ERROR_REQUEST_REPEATED = -1202;
    /** The signalling's actionType of an invitation and of its rejection. */
    static final int SIGNAL_INVITE = 1;
    static final int SIGNAL_REJECT = 4;

    static a_2 instance;

    public final List<TUICallObserver> observers = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TUICallDefine.Status status = TUICallDefine.Status.None;
    public TUICallDefine.Role role = TUICallDefine.Role.None;
    public TUICallDefine.MediaType mediaType;
    public TUICommonDefine.RoomId roomId;
    public TUICallDefine.CallParams callParams;
    public String peerId;
    public long beginTime;
    public boolean microphoneOpen;
    public boolean cameraOpen;
    public TUICommonDefine.Camera camera = TUICommonDefine.Camera.Front;
    public TUIVideoView localView;
    public TUICommonDefine.AudioPlaybackDevice audioDevice = TUICommonDefine.AudioPlaybackDevice.Speakerphone;
    public final Map<String, TUIVideoView> remoteViews = new HashMap<>();
    /** What the other side last heard from this engine: accept, reject, cancel, hangup or lineBusy. */
    public String peerHeard;
    int callSeq;

    TUICallEngine() {
    }

    /**
     * The context is ignored here, while the SDK's createInstance uses it to set up the engine;
     * every call after the first returns the same instance until destroyInstance clears it.
     */
    public static TUICallEngine createInstance(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.reset();
            instance.observers.clear();
            instance = null;
        }
    }

    public void addObserver(TUICallObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUICallObserver observer) {
        observers.remove(observer);
    }

    public void call(String userId, TUICallDefine.MediaType type, TUICallDefine.CallParams params,
                     TUICommonDefine.Callback callback) {
        String self = TUILogin.getUserId();
        if (TextUtils.isEmpty(self)) {
            fail(callback, ERROR_INIT_FAIL, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(userId) || userId.equals(self) || type == null
                || type == TUICallDefine.MediaType.Unknown) {
            fail(callback, ERROR_PARAM_INVALID, "invalid callee or media type");
            return;
        }
        if (status != TUICallDefine.Status.None) {
            fail(callback, ERROR_REQUEST_REPEATED, "already in a call");
            return;
        }
        callParams = params != null ? params : new TUICallDefine.CallParams();
        start(TUICallDefine.Role.Caller, userId, type, callParams.roomId);
        succeed(callback);
        int seq = callSeq;
        handler.postDelayed(() -> {
            if (seq == callSeq && status == TUICallDefine.Status.Waiting) {
                peerNoResponse();
            }
        }, timeoutMillis(callParams.timeout));
    }

    public void accept(TUICommonDefine.Callback callback) {
        if (status != TUICallDefine.Status.Waiting || role != TUICallDefine.Role.Called) {
            fail(callback, ERROR_REQUEST_REFUSED, "no incoming call to accept");
            return;
        }
        peerHeard = "accept";
        begin();
        succeed(callback);
        emitBegin();
    }

    public void reject(TUICommonDefine.Callback callback) {
        if (status != TUICallDefine.Status.Waiting || role != TUICallDefine.Role.Called) {
            fail(callback, ERROR_REQUEST_REFUSED, "no incoming call to reject");
            return;
        }
        String caller = peerId;
        peerHeard = "reject";
        reset();
        succeed(callback);
        emit(o -> o.onCallCancelled(caller));
    }

    public void hangup(TUICommonDefine.Callback callback) {
        if (status == TUICallDefine.Status.None) {
            fail(callback, ERROR_REQUEST_REFUSED, "no call to hang up");
            return;
        }
        if (status == TUICallDefine.Status.Waiting) {
            if (role == TUICallDefine.Role.Called) {
                reject(callback);
                return;
            }
            String self = TUILogin.getUserId();
            peerHeard = "cancel";
            reset();
            succeed(callback);
            emit(o -> o.onCallCancelled(self));
            return;
        }
        peerHeard = "hangup";
        end(callback);
    }

    /**
     * Only the camera, the view and the open flag are recorded here, so the view never shows a
     * picture, unlike the SDK, which opens the device camera and renders its preview into
     * videoView.
     */
    public void openCamera(TUICommonDefine.Camera camera, TUIVideoView videoView, TUICommonDefine.Callback callback) {
        this.camera = camera;
        this.localView = videoView;
        cameraOpen = true;
        succeed(callback);
    }

    public void closeCamera() {
        cameraOpen = false;
        localView = null;
    }

    public void switchCamera(TUICommonDefine.Camera camera) {
        this.camera = camera;
    }

    public void openMicrophone(TUICommonDefine.Callback callback) {
        microphoneOpen = true;
        succeed(callback);
    }

    public void closeMicrophone() {
        microphoneOpen = false;
    }

    public void selectAudioPlaybackDevice(TUICommonDefine.AudioPlaybackDevice device) {
        audioDevice = device;
    }

    public void startRemoteView(String userId, TUIVideoView videoView, TUICommonDefine.PlayCallback callback) {
        remoteViews.put(userId, videoView);
        if (callback == null) {
            return;
        }
        boolean playing = status == TUICallDefine.Status.Accept && userId != null && userId.equals(peerId);
        handler.post(() -> {
            if (playing) {
                callback.onPlaying(userId);
            } else {
                callback.onError(userId, ERROR_REQUEST_REFUSED, "user is not in the call");
            }
        });
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    // ---------- the other side of the call ----------

    /**
     * The peer calls this user. While a call is already on, the engine answers line busy itself (the peer hears
     * lineBusy, and this returns false); the signalling of that invitation and of its busy answer reaches the app
     * over IM, as the real engine's signalling does.
     */
    public boolean receiveCall(String callerId, TUICallDefine.MediaType type, String strRoomId, String userData,
                               int timeoutSeconds) {
        String self = TUILogin.getUserId();
        if (TextUtils.isEmpty(self)) {
            return false;
        }
        if (status != TUICallDefine.Status.None) {
            signal(callerId, SIGNAL_INVITE, type);
            signal(callerId, SIGNAL_REJECT, type);
            peerHeard = "lineBusy";
            return false;
        }
        TUICommonDefine.RoomId room = new TUICommonDefine.RoomId();
        room.strRoomId = strRoomId;
        callParams = new TUICallDefine.CallParams();
        callParams.roomId = room;
        callParams.userData = userData;
        callParams.timeout = timeoutSeconds;
        start(TUICallDefine.Role.Called, callerId, type, room);
        emit(o -> o.onCallReceived(callerId, Collections.singletonList(self), "", type, userData));
        int seq = callSeq;
        handler.postDelayed(() -> {
            if (seq == callSeq && status == TUICallDefine.Status.Waiting) {
                reset();
                emit(o -> o.onCallCancelled(callerId));
            }
        }, timeoutMillis(timeoutSeconds));
        return true;
    }

    /** The callee picks up this user's call. */
    public void peerAccept() {
        if (status == TUICallDefine.Status.Waiting && role == TUICallDefine.Role.Caller) {
            String peer = peerId;
            begin();
            emit(o -> o.onUserJoin(peer));
            emitBegin();
        }
    }

    public void peerReject() {
        callerSideEnd("reject");
    }

    public void peerLineBusy() {
        callerSideEnd("lineBusy");
    }

    public void peerNoResponse() {
        callerSideEnd("noResponse");
    }

    /** The peer hangs up a connected call, or cancels its call before this user answered. */
    public void peerHangup() {
        if (status == TUICallDefine.Status.Accept) {
            String peer = peerId;
            emit(o -> o.onUserLeave(peer));
            end(null);
        } else if (status == TUICallDefine.Status.Waiting && role == TUICallDefine.Role.Called) {
            String caller = peerId;
            reset();
            emit(o -> o.onCallCancelled(caller));
        }
    }

    // ---------- internals ----------

    interface Event {
        void send(TUICallObserver observer);
    }

    void emit(Event event) {
        handler.post(() -> {
            for (TUICallObserver observer : observers) {
                event.send(observer);
            }
        });
    }

    /** A signalling message of the invitation from inviter: its action and the call's media type as call_type. */
    static void signal(String inviter, int actionType, TUICallDefine.MediaType type) {
        try {
            String data = new JSONObject().put("call_type", type == TUICallDefine.MediaType.Audio ? 1 : 2).toString();
            byte[] signalling = new JSONObject().put("actionType", actionType).put("inviter", inviter)
                    .put("data", data).toString().getBytes();
            V2TIMManager.getMessageManager().receiveMessage(inviter,
                    V2TIMManager.getMessageManager().createCustomMessage(signalling), true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void start(TUICallDefine.Role role, String peer, TUICallDefine.MediaType type, TUICommonDefine.RoomId room) {
        callSeq++;
        this.status = TUICallDefine.Status.Waiting;
        this.role = role;
        this.peerId = peer;
        this.mediaType = type;
        this.roomId = room != null ? room : new TUICommonDefine.RoomId();
        this.peerHeard = null;
    }

    void begin() {
        status = TUICallDefine.Status.Accept;
        beginTime = System.currentTimeMillis();
        microphoneOpen = true;
    }

    void emitBegin() {
        TUICommonDefine.RoomId room = roomId;
        TUICallDefine.MediaType type = mediaType;
        TUICallDefine.Role callRole = role;
        emit(o -> o.onCallBegin(room, type, callRole));
    }

    void end(TUICommonDefine.Callback callback) {
        TUICommonDefine.RoomId room = roomId;
        TUICallDefine.MediaType type = mediaType;
        TUICallDefine.Role callRole = role;
        long totalTime = System.currentTimeMillis() - beginTime;
        reset();
        succeed(callback);
        emit(o -> o.onCallEnd(room, type, callRole, totalTime));
    }

    void callerSideEnd(String answer) {
        if (status != TUICallDefine.Status.Waiting || role != TUICallDefine.Role.Caller) {
            return;
        }
        String peer = peerId;
        String self = TUILogin.getUserId();
        reset();
        if ("reject".equals(answer)) {
            emit(o -> o.onUserReject(peer));
        } else if ("lineBusy".equals(answer)) {
            emit(o -> o.onUserLineBusy(peer));
        } else {
            emit(o -> o.onUserNoResponse(peer));
        }
        emit(o -> o.onCallCancelled(self));
    }

    void reset() {
        callSeq++;
        status = TUICallDefine.Status.None;
        role = TUICallDefine.Role.None;
        peerId = null;
        mediaType = null;
        roomId = null;
        beginTime = 0;
        microphoneOpen = false;
        cameraOpen = false;
        localView = null;
        remoteViews.clear();
    }

    static long timeoutMillis(int seconds) {
        return (seconds > 0 ? seconds : 30) * 1000L;
    }

    void succeed(TUICommonDefine.Callback callback) {
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    void fail(TUICommonDefine.Callback callback, int code, String message) {
        if (callback != null) {
            handler.post(() -> callback.onError(code, message));
        }
    }
}
