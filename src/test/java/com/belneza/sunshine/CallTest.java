package com.belneza.sunshine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belneza.sunshine.call.CallMainActivity;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.call.CallAudioFragment;
import app.call2.CallController;
import app.destiny.OnlineFragment;
import app.dialog3.SecondConfirmDialog;
import app.profile.ui.UserDetailFragment;

/**
 * Issue 7: audio and video calls from the app's start after login; the call engine stand-in
 * plays the other side, the API stand-in keeps the calls and the coins.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Before
    public void setUp() {
        // The host has no media decoder: every sound the app plays is a valid, silent file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CallController.instance = null;
        TUICallEngine.destroyInstance();
    }

    /** An online account of the other gender, with coins. */
    static Map<String, Object> peer(String name, boolean male, int gold) {
        Map<String, Object> peer = StandIns.server().store.newAccount();
        peer.put("user_name", name);
        peer.put("user_gender", male ? "1" : "2");
        peer.put("user_birthday", "1998-03-01");
        peer.put("user_gold", gold);
        return peer;
    }

    /** Signs in, starts the app and waits until the call engine is logged in. */
    static HomeTabsActivity home(String name, boolean male, int gold) {
        StandIns.signedIn(name, male).put("user_gold", gold);
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        HomeTabsActivity home = next(HomeTabsActivity.class);
        StandIns.waitFor(() -> CallController.getInstance().callObserver != null);
        return home;
    }

    /** The home list's first user, opened with a tap: the user's page. */
    static UserDetailFragment userPage(HomeTabsActivity home) {
        OnlineFragment online = find(home.getSupportFragmentManager(), OnlineFragment.class);
        StandIns.waitFor(() -> online.adapter != null && online.adapter.getItemCount() > 0);
        online.recyclerView.measure(0, 0);
        online.recyclerView.layout(0, 0, 1080, 1920);
        online.recyclerView.getChildAt(0).performClick();
        FragmentActivity page = next(com.belneza.sunshine.common.activity.StaticContentActivity.class);
        return find(page.getSupportFragmentManager(), UserDetailFragment.class);
    }

    /** Dials from the user's page (after the one-time civility notice) and opens the call screen. */
    static CallMainActivity dial(UserDetailFragment page, boolean video) {
        (video ? page.chatVideoCard : page.audioView).performClick();
        StandIns.waitFor(() -> true);
        DialogFragment warning = dialog(page.requireActivity().getSupportFragmentManager(), "call_warning");
        if (warning != null) ((app.dialog2.CallWarningDialog) warning).confirmButton.performClick();
        return next(CallMainActivity.class);
    }

    /** The peer's app: dials this user on the server, then rings through the call engine. */
    static void peerCalls(Map<String, Object> peer, String media) throws Exception {
        String me = com.belneza.sunshine.singleton.User.getInstance().userId;
        HttpURLConnection http = (HttpURLConnection) new URL(StandIns.server().baseUrl() + "chat/im-dial").openConnection();
        http.setRequestProperty("token", StandIns.server().store.newToken(peer.get("user_id")));
        http.setDoOutput(true);
        http.getOutputStream().write(("to_user_id=" + me + "&chat_mediae=" + media + "&chat_scene=1").getBytes(StandardCharsets.UTF_8));
        JSONObject data = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        assertEquals(data.toString(), 1, data.getInt("state"));
        JSONObject info = data.getJSONObject("info");
        assertTrue(engine().receiveCall((String) peer.get("user_id"), media.equals("im-audio") ? TUICallDefine.MediaType.Audio
                : TUICallDefine.MediaType.Video, info.getString("chat_id"), info.toString(), 60));
    }

    static TUICallEngine engine() {
        return CallController.getInstance().callEngine;
    }

    /** Waits for the app to start an activity of this class and builds it as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        StandIns.waitFor(() -> {
            for (Intent intent = app.getNextStartedActivity(); intent != null && found[0] == null; intent = app.getNextStartedActivity()) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) found[0] = intent;
            }
            return found[0] != null;
        });
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        StandIns.waitFor(() -> true);
        return activity;
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    static DialogFragment dialog(FragmentManager fm, String tag) {
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    static List<String> texts(Activity activity) {
        return StandIns.texts(activity.getWindow().getDecorView());
    }

    static Map<String, Object> me() {
        return StandIns.server().store.accounts.get(com.belneza.sunshine.singleton.User.getInstance().userId);
    }

    static int num(Map<String, Object> account, String key) {
        Object value = account.get(key);
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void outgoingAudioCallRingsConnectsAndHangsUp() {
        Map<String, Object> lily = peer("Lily", false, 0);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        CallMainActivity call = dial(userPage(home("Tom", true, 100)), false);
        assertTrue(texts(call).toString(), texts(call).contains("等待接通…"));
        assertEquals(TUICallDefine.Status.Waiting, engine().status);
        assertEquals(lily.get("user_id"), engine().peerId);
        assertEquals(R.raw.miqu_call, CallController.getInstance().ringtonePlayer.currentResId);

        engine().peerAccept();
        StandIns.waitFor(() -> call.videoCallFragment.connected);
        assertTrue(texts(call).contains("挂断"));
        StandIns.waitFor(() -> CallController.getInstance().ringtonePlayer.currentResId == -1);

        call.videoCallFragment.giftView.performClick();
        StandIns.waitFor(() -> call.settlementFragment != null && !call.settlementFragment.isSettling);
        assertEquals("hangup", engine().peerHeard);
        assertTrue(texts(call).toString(), texts(call).contains("音频结束"));
        // One started minute at Lily's price (30) is paid; she gets half of it.
        assertEquals(70, num(me(), "user_gold"));
        assertEquals(15, num(lily, "user_score"));
    }
}
