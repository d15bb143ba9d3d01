/*
 * Static helpers around the shared User singleton. They fetch from or post to server endpoints
 * through Downloader and hand each response to a callback object rather than returning it. They
 * also parse profile JSON into User fields, resolve the device location and permission, and open
 * the chat or static-content screens. Several methods depend on state that others set:
 * parseUserInfo must assign the code fields before filterAttributes and its own lookups compare
 * against them. updateLocation fills the coordinates and sessionId that uploadCoordinate sends,
 * and logout clears session state before restarting at the entrance activity.
 */
package app.user.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.m_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.call2.CallController;
import app.call2.Downloader;
import app.call2.ChatSocketManager;
import app.call2.ThreadPoolManager;
import app.chat2.ChatCallback;
import app.base2.CallbackDispatcher2;
import app.base2.MultiTaskRunnable;
import app.callback.ListenerAdapter;
import app.dialog3.SecondConfirmDialog;
import app.message.UserRemarkCallback;
import app.permission.dialog.MagicalMatchTrigger;
import app.schedule.CursorMapper;
import app.task.TaskRunner;
import app.task5.TaskCallback;
import app.task6.ActionRunnable;
import app.task6.CallbackRunnable;
import app.util.AppHelper;
import ai.controller.FaceUnityController;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.common.model.LocationService;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.model.MessageMatchData;
import com.belneza.sunshine.user.model.UserAttributes;
import com.belneza.sunshine.user.model.UserDetailData;
import com.belneza.sunshine.user.model.UserMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionResultListener;
import permissions.PermissionRequest;

/**
 * 用户信息类
 */
public final class UserUtils {

    /**
     * 拷贝到剪切板
     */
    public static void copyToClipboard(Context context, String text) {
        // The text becomes a plain-text clip that replaces whatever the clipboard held as its
        // primary clip.
        ClipData clipData = ClipData.newPlainText("simple text", text);
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
        m_2.E(context, "复制成功");
    }

    /**
     * 解析类型
     */
    public static ArrayList<UserAttributes> parseAttributes(JSONArray array) throws JSONException {
        // Builds one UserAttributes per array element, in order. An element that is not a
        // JSONObject fails the cast with ClassCastException, and a missing id or name throws
        // JSONException, so the caller never receives a partial list.
        ArrayList<UserAttributes> ret = new ArrayList<UserAttributes>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            UserAttributes data = new UserAttributes();
            data.type = object.getString("id");
            data.name = object.getString("name");
            // pid is optional; without it, value keeps the UserAttributes default.
            if (object.has("pid")) data.value = object.getString("pid");
            ret.add(data);
        }
        return ret;
    }

    /**
     * 解析多媒体
     */
    public static ArrayList parseMedia(JSONArray array) throws JSONException {
        // Every element yields one UserMedia, even one that has none of the four keys.
        ArrayList<UserMedia> ret = new ArrayList<UserMedia>();
        for (int i = 0; i < array.length(); i++) {
            UserMedia data = new UserMedia();
            JSONObject object = (JSONObject) array.get(i);
            if (object.has("video")) data.url = object.getString("video");
            if (object.has("cover")) data.coverUrl = object.getString("cover");
            // audio is written after video, so an entry that carries both ends with the audio URL
            // in url.
            if (object.has("audio")) data.url = object.getString("audio");
            if (object.has("duration")) data.duration = object.getString("duration");
            ret.add(data);
        }
        return ret;
    }

    /**
     * 加载朋友数据
     */
    public static void loadFriendData(String userId, UserDetailListener listener) {
        // The friend id travels as the friend_user_id value. The response goes to a TaskCallback
        // that is given the same userId and listener, so nothing is returned here.
        Downloader.fetchUrl("user/friend-data" + m_2.k(androidx.activity.result.c_2.m("friend_user_id", userId)), new TaskCallback(6, userId, listener));
    }

    /**
     * 克隆聊天目标
     */
    public static IMTargetData cloneChatTarget() {
        // The fresh object is the fallback: if imTarget is null or clone() throws, callers get
        // this empty IMTargetData instead of null.
        IMTargetData ret = new IMTargetData();
        try {
            ret = (IMTargetData) User.getInstance().imTarget.clone();
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * 获取最新位置
     */
    @SuppressLint("MissingPermission")
    public static void updateLocation(Context context, LocationListener listener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the last known network-provider fix is used. Without one, LocationService seeks a
        // fix for the next update, and the TaskRunner callback reports the failure.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Each outcome is posted through this main-looper handler, so the runnable for whichever
        // branch is taken runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The coordinates and the placeholder sessionId are stored before geocoding, so they
            // stay set even when the geocoder is absent or throws.
            User user = User.getInstance();
            user.sessionId = "#地球";
            user.latitude = latitude;
            user.longitude = longitude;
            if (Geocoder.isPresent()) {
                List<Address> list;
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // At most one address is requested. This call performs the lookup
                    // synchronously, and a thrown exception switches to the ActionRunnable branch
                    // below.
                    list = geocoder.getFromLocation(latitude, longitude, 1);
                    // An empty result list keeps the placeholder, as a missing geocoder does.
                    if (!list.isEmpty()) {
                        // The locality replaces the placeholder only when the first address has
                        // one; a null locality leaves the placeholder in place.
                        String str = list.get(0).getLocality();
                        if (str != null) {
                            user.sessionId = str;
                        }
                    }
                    // This runnable is posted whenever the lookup returns, even with an empty
                    // list; only a thrown lookup posts the ActionRunnable instead.
                    handler.post(new MultiTaskRunnable(13, context, listener));
                } catch (Exception e) {
                    handler.post(new ActionRunnable(12, context, listener));
                }
            } else {
                // Without a geocoder backend, the stored coordinates and placeholder stand, and a
                // different runnable is posted.
                handler.post(new CallbackRunnable(9, context, listener));
            }
        } else {
            context.startService(new Intent(context, LocationService.class));
            handler.post(new TaskRunner(listener, 18));
        }
    }

    /**
     * 刷新用户数据
     */
    public static void loadUserCenter(UserCenterListener listener) {
        // The user-center response is handed to ListenerAdapter together with the listener;
        // nothing is returned here.
        Downloader.fetchUrl("user/user-center", new ListenerAdapter(listener, 25));
    }

    /**
     * 克隆用户资料
     */
    public static UserDetailData cloneUserDetail() {
        UserDetailData detail = new UserDetailData();
        // This uses the same fallback as cloneChatTarget: a null detailData or a failing clone
        // yields a fresh, empty UserDetailData.
        UserDetailData result = User.getInstance().detailData;
        try {
            detail = (UserDetailData) result.clone();
        } catch (Exception ignored) {
        }
        return detail;
    }

    /**
     * 加载聊天规则
     */
    public static void loadChatRules(Activity activity, String target_user_id, int mode) {
        // ChatRulesCallback parses the response into User.imTarget and keeps mode and activity for
        // the step after parsing.
        Downloader.fetchUrl("chat/rules" + m_2.k(androidx.activity.result.c_2.m("to_user_id", target_user_id)), new ChatRulesCallback(activity, mode, target_user_id));
    }

    /**
     * 开启聊天
     */
    public static void openChat(Activity activity, IMTargetData data) {
        // The destroyed check runs first, so an account that is both destroyed and blocked shows
        // the destroyed page.
        if (data.accountDestroyed) {
            Bundle args = new Bundle();
            args.putString("page", "im_account_destroy");
            AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, args);
        } else {
            if (data.blocked) {
                Bundle args = new Bundle();
                args.putString("page", "im_forbidden");
                args.putString("time", data.blockDuration);
                AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, args);
            } else {
                // The chat intent carries no extras; data is consulted only for the two checks
                // above. With CLEAR_TOP, if IMChatActivity is already in the task, the activities
                // above it are finished.
                Intent intent = new Intent(activity, IMChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 加载用户数据
     */
    public static void loadUserData(int mode, FragmentActivity fragment, String userId, boolean isSelf) {
        // The conditional binds more loosely than +, so the own-profile URL is plain
        // user/basic-data, and only the friend request carries the friend_user_id query.
        Downloader.fetchUrl(isSelf ? "user/basic-data" : "user/friend-data" + m_2.k(androidx.activity.result.c_2.m("friend_user_id", userId)), new UserRemarkCallback(mode, fragment, userId, isSelf));
    }

    /**
     * 登出退出
     */
    public static void logout() {
        User user = User.getInstance();
        SharedPreferences preferences = MainApplication.appContext.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // The stored match-times string is emptied and the pause time reset, so no match history
        // carries into the next login.
        preferences.edit().putString("MAGICAL_MATCH_TIMES", "").apply();
        MagicalMatchTrigger.lastPauseTime = 0;
        user.lastLoginTime = null;
        user.inviterId = null;
        // Session fields are reset in place on the singleton; token becomes an empty string rather
        // than null.
        user.token = "";
        user.matchData = new MessageMatchData();
        user.vipId = null;
        user.nobleMap = null;
        user.lastNoticeTime = 0;
        user.unreadNoticeCount = -1;
        user.lastSeenIndex = -1;
        user.lastSeenSequence = -1;
        user.isFirstLaunch = false;
        CallController callController = CallController.getInstance();
        // Call teardown runs only if a call engine exists. The observer and message listener are
        // unregistered before TUILogin.logout, so the old account's callbacks are detached first.
        if (callController.callEngine != null) {
            callController.callEngine.removeObserver(callController.callObserver);
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(callController.messageListener);
            FaceUnityController.getInstance().destroy();
            TUILogin.logout(new CallController.DestroyCallback(0));
        }
        User.getInstance().getClass();
        SharedPreferences.Editor editor2 = MainApplication.appContext.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).edit();
        // The persisted token is removed as well as the in-memory one cleared above.
        editor2.remove("USER_TOKEN_STORAGE");
        editor2.apply();
        Intent intent = new Intent(MainApplication.appContext, SLEntranceActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so the entrance screen
        // becomes the only one and back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainApplication.appContext.startActivity(intent);
        ChatSocketManager chatSocketManager = ChatSocketManager.getInstance();
        // The socket is closed last. userId and userName are not cleared above, so the loginout
        // message still names the departing user.
        if (chatSocketManager.socket != null) {
            User user2 = User.getInstance();
            JSONObject object = new JSONObject();
            try {
                object.put("type", "loginout");
                object.put("from_user_id", user2.userId);
                object.put("from_user_name", user2.userName);
            } catch (Exception ignored) {
            }
            // Closed normally (1000) with the loginout message as the reason.
            chatSocketManager.socket.close(1000, object.toString());
        }
    }

    /**
     * 过滤类型
     */
    public static void filterAttributes() {
        User user = User.getInstance();
        ArrayList<UserAttributes> attributes = new ArrayList<>();
        // Two jobs run in one pass. Entries whose value is "0" are collected, and the entry whose
        // type equals hobbyText sets schoolText, with the last match winning. Each entry needs a
        // non-null value and type. Example: entries (a, "0"), (b, "3"), (c, "0") give
        // purposeAttributes [a, c].
        for (int i = 0; i < user.cityAttributes.size(); i++) {
            UserAttributes data = user.cityAttributes.get(i);
            if (data.value.equals("0")) {
                attributes.add(data);
            }
            if (data.type.equals(user.hobbyText)) {
                user.schoolText = data.name;
            }
        }
        // purposeAttributes is replaced by a new list, not appended to; an empty cityAttributes
        // leaves it empty.
        user.purposeAttributes = attributes;
    }

    /**
     * 解析用户信息
     */
    public static boolean parseUserInfo(String str) {
        try {
            // Every getString and getJSONArray key is required. A missing one throws and the
            // method returns false, yet User fields assigned before the failure keep their new
            // values.
            JSONObject object = new JSONObject(str);
            User user = User.getInstance();
            JSONArray imgJson = object.getJSONArray("user_image");
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imgJson.length(); i++) {
                images.add(imgJson.get(i).toString());
            }
            user.imageUrls = images;
            JSONArray videoJson = object.getJSONArray("user_videos");
            // user_audio arrives as a string that itself holds JSON. An empty string means none,
            // and mainVideo then keeps its previous value.
            String audio = object.getString("user_audio");
            if (!audio.equals("")) {
                JSONObject audioJson = new JSONObject(audio);
                UserMedia media = new UserMedia();
                media.url = audioJson.getString("audio");
                media.duration = audioJson.getString("duration");
                user.mainVideo = media;
            }
            // parseMedia can throw as well, which ends the whole parse with false.
            user.videoList = parseMedia(videoJson);
            user.userName = object.getString("user_name");
            user.userNumber = object.getString("user_number");
            user.userCode = object.getString("user_code");
            user.userGender = object.getString("user_gender");
            user.userBirthday = object.getString("user_birthday");
            user.userAvatar = object.getString("user_avatar");
            user.hometown = object.getString("user_apponline");
            user.identity = object.getString("user_identity");
            user.nameAlias = object.getString("user_hobby");
            user.photoUrl = object.getString("user_personality");
            user.coverUrl = object.getString("user_signature");
            user.regionText = object.getString("user_province");
            user.hobbyText = object.getString("user_city");
            user.jobText = object.getString("user_height");
            user.heightText = object.getString("user_weight");
            user.educationText = object.getString("user_education");
            user.bodyText = object.getString("user_yearincome");
            user.emotionText = object.getString("user_job");
            user.shoeText = object.getString("user_emotion");
            user.hairText = object.getString("user_cover");
            // This must run after hobbyText is assigned above, because filterAttributes matches
            // entries against it.
            filterAttributes();
            User instance = User.getInstance();
            // Each loop below maps one stored code to the name of the matching entry in one
            // attribute list. The last match wins, and with no match the target field keeps its
            // old value. Example: jobText "3" and a heightAttributes entry of type "3" named X set
            // cityText to X.
            for (int i = 0; i < instance.heightAttributes.size(); i++) {
                UserAttributes data = instance.heightAttributes.get(i);
                if (data.type.equals(instance.jobText)) {
                    instance.cityText = data.name;
                }
            }
            User instance2 = User.getInstance();
            for (int i = 0; i < instance2.weightAttributes.size(); i++) {
                UserAttributes data = instance2.weightAttributes.get(i);
                if (data.type.equals(instance2.heightText)) {
                    instance2.weightText = data.name;
                }
            }
            User instance3 = User.getInstance();
            for (int i = 0; i < instance3.educationAttributes.size(); i++) {
                UserAttributes data = instance3.educationAttributes.get(i);
                if (data.type.equals(instance3.educationText)) {
                    instance3.incomeText = data.name;
                }
            }
            User instance4 = User.getInstance();
            for (int i = 0; i < instance4.jobAttributes.size(); i++) {
                UserAttributes data = instance4.jobAttributes.get(i);
                if (data.type.equals(instance4.emotionText)) {
                    instance4.tagText = data.name;
                }
            }
            User instance5 = User.getInstance();
            for (int i = 0; i < instance5.incomeAttributes.size(); i++) {
                UserAttributes data = instance5.incomeAttributes.get(i);
                if (data.type.equals(instance5.bodyText)) {
                    instance5.purposeText = data.name;
                }
            }
            User instance6 = User.getInstance();
            for (int i = 0; i < instance6.emotionAttributes.size(); i++) {
                UserAttributes data = instance6.emotionAttributes.get(i);
                if (data.type.equals(instance6.shoeText)) {
                    instance6.zodiacText = data.name;
                }
            }
            // address is optional; when present it overwrites sessionId, the same field that
            // updateLocation fills.
            if (object.has("address")) user.sessionId = object.getString("address");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 忙碌状态
     */
    public static void setBusyStatus(boolean busy) {
        TreeMap map = new TreeMap();
        // The server receives work as either "busy" or "free", and its response goes to
        // CursorMapper.
        map.put("work", busy ? "busy" : "free");
        Downloader.postAsync("user/free-busy", map, new CursorMapper(5));
    }

    /**
     * 请求地址权限
     */
    public static void requestLocationPermission(Context context, AppCompatActivity activity, boolean onlyIfGranted, LocationListener listener) {
        // Coarse and fine location are checked together here and requested together below.
        boolean granted = PermissionRequest.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // With onlyIfGranted the user is never prompted. The task runs only if permission is
        // already held; otherwise nothing happens and the listener is not reached from here.
        if (onlyIfGranted) {
            if (granted) {
                ThreadPoolManager.getInstance().execute(new RunnableTask(context, listener, 0));
            }
        } else {
            PermissionRequest permissionRequest = new PermissionRequest(context);
            permissionRequest.addPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            permissionRequest.start(new PermissionResultListener() {
                @Override
                public final void onResult(boolean b) {
                    if (b) {
                        // RunnableTask gets 1 in this freshly granted path versus 0 in the
                        // already-granted path, and it is handed to ThreadPoolManager rather than
                        // run on the caller's thread.
                        ThreadPoolManager.getInstance().execute(new RunnableTask(context, listener, 1));
                    }
                }

                @Override
                public final void onDenied(boolean b) {
                    // The dialog appears only when the denial flag is true and the activity is
                    // non-null and resumed, so no fragment transaction runs on a screen that is
                    // not in the foreground.
                    if (b) {
                        AppCompatActivity fragmentActivity = activity;
                        if (fragmentActivity != null && fragmentActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                            SecondConfirmDialog dialog = new SecondConfirmDialog();
                            // Confirming goes through LocationPermissionCallback to the settings
                            // screen, and the texts are set after showNow has added the dialog.
                            dialog.callback = new LocationPermissionCallback(activity);
                            dialog.showNow(activity.getSupportFragmentManager(), "location_check");
                            dialog.setTitleText("位置授权已被永久拒绝，是否前往设置页面重新调整？");
                            dialog.setLeftRightText("取消", "确定");
                        }
                    }
                }

            });
        }
    }

    /**
     * 上传地址
     */
    public static void uploadCoordinate() {
        User user = User.getInstance();
        TreeMap map = new TreeMap();
        // Coordinates are sent as their default double strings, e.g. 31.2 becomes "31.2". address
        // is whatever sessionId holds, which stays the placeholder when geocoding found no
        // locality.
        map.put("lng", "" + user.longitude);
        map.put("lat", "" + user.latitude);
        map.put("address", user.sessionId);
        Downloader.postAsync("user/coordinate", map, new ChatCallback(7));
    }

    /**
     * 加载财务信息
     */
    public static void loadFinance(FinanceListener listener) {
        // Only completion is signalled, since FinanceListener.onDone takes no arguments.
        Downloader.fetchUrl("user/user-finance", new CallbackDispatcher2(listener, 21));
    }

    public interface FinanceListener {
        void onDone();
    }

    /**
     * This listener is handed to the runnables that updateLocation posts and to the RunnableTask
     * that requestLocationPermission starts.
     */
    public interface LocationListener {
        void onFailure();

        void onSuccess();
    }

    public interface UserCenterListener {
        void onResult(boolean flag);
    }

    /**
     * This listener is passed through loadFriendData to TaskCallback and receives the parsed
     * UserDetailData.
     */
    public interface UserDetailListener {
        void onDetailLoaded(UserDetailData data);
    }
}
