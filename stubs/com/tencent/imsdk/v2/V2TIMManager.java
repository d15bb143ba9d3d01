// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every user's conversations, messages, friends and profiles in this process. One user is
 * logged in at a time; the listeners hear what happens to that user. Results arrive on the main
 * thread, after the call returns, as with the real SDK.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();

    String loginUser;
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    final Map<String, Map<String, V2TIMFriendInfo>> friends = new HashMap<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    private long lastSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    // The user signature is not checked here; any non-empty one is taken.
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginUser = userID;
        succeed(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        succeed(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * V2TIM_STATUS_LOGINING never comes back from this, since login sets the user at once; the SDK
     * reports that status while a login is under way.
     */
    public synchronized int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loggedOut(callback)) {
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            result.add(profileOf(userID));
        }
        deliver(callback, result);
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loggedOut(callback)) {
            return;
        }
        // Only the nickname and face URL are copied; the SDK also keeps the other profile fields
        // set on info, such as gender or signature.
        V2TIMUserFullInfo profile = profileOf(loginUser);
        profile.nickName = info.getNickName();
        profile.faceUrl = info.getFaceUrl();
        succeed(callback);
    }

    synchronized V2TIMUserFullInfo profileOf(String userID) {
        V2TIMUserFullInfo profile = profiles.get(userID);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profile.userID = userID;
            profiles.put(userID, profile);
        }
        return profile;
    }

    synchronized String remarkOf(String owner, String userID) {
        Map<String, V2TIMFriendInfo> list = friends.get(owner);
        V2TIMFriendInfo info = list == null ? null : list.get(userID);
        return info == null ? "" : info.getFriendRemark();
    }

    synchronized Map<String, V2TIMConversation> conversationsOf(String owner) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    synchronized long nextSeq() {
        return ++lastSeq;
    }

    // Calls back with ERR_SDK_NOT_LOGGED_IN when nobody is logged in.
    boolean loggedOut(Object callback) {
        if (loginUser != null) {
            return false;
        }
        fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return true;
    }

    static void post(Runnable runnable) {
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void deliver(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) {
            post(() -> ((V2TIMCallback) callback).onError(code, desc));
        } else if (callback instanceof V2TIMValueCallback) {
            post(() -> ((V2TIMValueCallback<?>) callback).onError(code, desc));
        } else if (callback instanceof V2TIMCompleteCallback) {
            post(() -> ((V2TIMCompleteCallback<?>) callback).onComplete(code, desc, null));
        }
    }
}
