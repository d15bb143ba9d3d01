/*
 * Drives audio and video calls end to end under Robolectric. Each test adds accounts to the
 * StandIns server store, signs one in, starts the app from SLEntranceActivity and follows each
 * activity the app starts by building it from the captured intent. The engine that CallController
 * holds plays the far side (accepting, refusing, hanging up, ringing in) and records what that
 * side heard. The tests check screen texts, engine state, and the coins and scores that the server
 * keeps on the account maps. The tests share static singletons, so setUp clears them first, and
 * every test creates its peers before calling home().
 */
package com.belneza.sunshine;

import static com.belneza.sunshine.StandIns.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.call.floatwindow.FloatWindowService;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.faceunity.nama.control.FaceBeautyControlView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.call.BeautyCallFragment;
import app.call.CallAudioFragment;
import app.call.CallEndFragment;
import app.call2.CallController;
import app.chat3.ReferenceGate;
import app.destiny.OnlineFragment;
import app.dialog2.CallWarningDialog;
import app.dialog2.GiftDialog;
import app.dialog3.SecondConfirmDialog;
import app.entrance.UserStandardFragment;
import app.profile.ui.UserDetailFragment;
import app.profile2.BeautyPreviewFragment;
import app.toast.ToastMessage;
import app.ui.binding.HomePageBinding;

/**
 * Audio and video calls from the app's start after login; the call engine stand-in
 * plays the other side, the API stand-in keeps the calls and the coins.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Before
    public void setUp() {
        // A call the previous test left open would go on ticking into this one.
        if (CallController.instance != null && CallController.instance.durationTimer != null) CallController.instance.durationTimer.cancel();
        CallController.instance = null;
        // The engine goes together with the controller, so neither the old call nor its engine
        // state carries into the new test.
        TUICallEngine.destroyInstance();
        // The one-second tap gate and the user singleton would outlive the previous test's looper.
        ReferenceGate.instance = null;
        User.instance = null;
        // EventBus keeps sticky events on its default instance for the whole process, so one
        // posted in an earlier test would be delivered again to this test's new subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** An online account, with coins. */
    static Map<String, Object> peer(String name, boolean male, int gold) {
        // newAccount hands back the map the server itself keeps, so these puts, and later reads
        // through num, see what the server stores; user_gender is "1" for male and "2" otherwise.
        Map<String, Object> peer = StandIns.server().store.newAccount();
        peer.put("user_name", name);
        peer.put("user_gender", male ? "1" : "2");
        peer.put("user_birthday", "1998-03-01");
        peer.put("user_gold", gold);
        return peer;
    }

    /** Signs in, starts the app and waits until the call engine is logged in. */
    static HomeTabsActivity home(String name, boolean male, int gold) {
        // The balance is written onto the signed-in account before the entrance activity runs, so
        // the app starts with that many coins.
        StandIns.signedIn(name, male).put("user_gold", gold);
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        HomeTabsActivity home = next(HomeTabsActivity.class);
        // Incoming-call tests ring the engine right after home returns, so this waits until
        // CallController has its callObserver set.
        StandIns.waitFor(() -> CallController.getInstance().callObserver != null);
        return home;
    }

    static Map<String, Object> me() {
        // Reads the server's copy of the signed-in account, found by the id in the app's User
        // singleton, so coins and scores are the server's and not what the screen shows.
        return StandIns.server().store.accounts.get(User.getInstance().userId);
    }

    static int num(Map<String, Object> account, String key) {
        Object value = account.get(key);
        // A missing key counts as 0. String.valueOf lets both stored strings and numbers parse,
        // for example "15" or 70, while a non-numeric value throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    static TUICallEngine engine() {
        return CallController.getInstance().callEngine;
    }

    /** The home list's first user (the newest account), opened with a tap: the user's page. */
    static UserDetailFragment userPage(HomeTabsActivity home) {
        OnlineFragment online = find(home.getSupportFragmentManager(), OnlineFragment.class);
        StandIns.waitFor(() -> online.adapter != null && online.adapter.getItemCount() > 0);
        // The list has no child views until it is laid out, so a measure and a 1080 by 1920 layout
        // make row 0 exist for the tap.
        online.recyclerView.measure(0, 0);
        online.recyclerView.layout(0, 0, 1080, 1920);
        tap(online.recyclerView.getChildAt(0));
        // The tapped row opens a StaticContentActivity, and the UserDetailFragment is found in its
        // fragment tree.
        return find(next(StaticContentActivity.class).getSupportFragmentManager(), UserDetailFragment.class);
    }

    /** Taps audio or video call on the user's page and confirms the civility notice. */
    static void dialFrom(UserDetailFragment page, boolean video) {
        tap(video ? page.chatVideoCard : page.audioView);
        // dialog looks the tag up once, without waiting, so the civility notice must already be
        // showing when tap returns.
        tap(((CallWarningDialog) dialog(page.requireActivity().getSupportFragmentManager(), "call_warning")).confirmButton);
    }

    static CallMainActivity dial(UserDetailFragment page, boolean video) {
        dialFrom(page, video);
        return next(CallMainActivity.class);
    }

    /** The peer's app opens a call to this user on the server (chat_scene 1 dial, 2 match); returns its info. */
    static JSONObject serverDial(Map<String, Object> peer, String media, int scene) throws Exception {
        // The request carries a token made for the peer, so the server takes the peer as the
        // caller and this app's user as the callee.
        HttpURLConnection http = (HttpURLConnection) new URL(StandIns.server().baseUrl() + "chat/im-dial").openConnection();
        http.setRequestProperty("token", StandIns.server().store.newToken(peer.get("user_id")));
        http.setDoOutput(true);
        http.getOutputStream().write(("to_user_id=" + User.getInstance().userId + "&chat_mediae=" + media
                + "&chat_scene=" + scene).getBytes(StandardCharsets.UTF_8));
        // A state other than 1 fails with the whole data object as the message; the returned info
        // carries the chat_id that the engine's ring uses.
        JSONObject data = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        assertEquals(data.toString(), 1, data.getInt("state"));
        return data.getJSONObject("info");
    }

    /** The peer's app dials this user and rings through the call engine. */
    static void peerCalls(Map<String, Object> peer, String media) throws Exception {
        JSONObject info = serverDial(peer, media, 1);
        // "im-audio" rings as audio and any other media value as video, and the server's info goes
        // along as the call's data. receiveCall gives false when the app turns the call away as
        // busy (see incomingCallRejectedAndBusyAnswered), so true here means it rings.
        assertTrue(engine().receiveCall((String) peer.get("user_id"), media.equals("im-audio") ? TUICallDefine.MediaType.Audio
                : TUICallDefine.MediaType.Video, info.getString("chat_id"), info.toString(), 60));
    }

    /** Waits for the app to start an activity of this class; returns its intent. */
    static Intent started(Class<? extends Activity> type) {
        // One array slot lets the lambda hand the found intent out.
        Intent[] found = new Intent[1];
        StandIns.waitFor(() -> {
            // Each round drains the application's queue of started activities until a match turns
            // up. Intents for other classes are taken off and dropped, while those queued behind
            // the match stay for later calls.
            for (Intent intent; found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Builds the next activity of this class that the app starts, as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        // The activity is built with the captured intent so its extras reach it as they would on a
        // device, and setup carries it to resumed and visible.
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        StandIns.waitFor(() -> true);
        return activity;
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth first: a fragment of the type is returned at once, and otherwise its child
            // fragments are searched. The first hit in getFragments order wins, and null means
            // there is none.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    static DialogFragment dialog(FragmentManager fm, String tag) {
        // Returns null when no fragment has the tag, and throws ClassCastException if the tagged
        // fragment is not a DialogFragment.
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    static List<String> texts(Activity activity) {
        return StandIns.texts(activity.getWindow().getDecorView());
    }

    /** A user's tap, a second after the last one (the app ignores taps within a second). */
    static void tap(View view) {
        // Advancing the paused main looper by a second runs whatever falls due and gets past the
        // app's one-second tap gate, so two taps in a row both count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        StandIns.waitFor(() -> true);
    }

    /** Taps where the text shows (its clickable row); false while it is not shown. */
    static boolean tapText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        // The match is a visible TextView whose text equals the given text exactly; a view that is
        // not visible hides its whole subtree.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // Climbs to the nearest clickable ancestor; when there is none it ends at the top view
            // and clicks that.
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            // True means the text was found, even when performClick reports that no listener ran.
            return target.performClick() || true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Waits while the app's clock runs on with the real one, so that its timers fire. */
    static void until(BooleanSupplier done) {
        // The deadline is 30 seconds of real time. Each round moves the looper clock 50 ms and
        // sleeps 50 ms, so app time and wall time advance together, about 20 rounds per second.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has heard that the call connected. */
    static void talking() {
        // callDetail.email holds the chat id here; the wait ends on a logged server request for
        // that chat_id with type=60 that returned 0.
        String line = "chat_id=" + CallController.getInstance().callDetail.email + ", type=60} -> 0";
        StandIns.waitFor(() -> ApiServer.LOG.stream().anyMatch(l -> l.endsWith(line)));
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * The permissions for audio calls; the video tests add CAMERA to these.
     */
    static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT};

    @Test
    public void outgoingAudioCallRingsConnectsAndHangsUp() {
        Map<String, Object> lily = peer("Lily", false, 0);
        grant(AUDIO);
        CallMainActivity call = dial(userPage(home("Tom", true, 100)), false);
        // The ringing screen shows this text until the peer answers.
        assertTrue(texts(call).toString(), texts(call).contains("等待接通…"));
        // Lily is the newest account, so she is the first row of the home list and the one
        // dialled.
        assertEquals(lily.get("user_id"), engine().peerId);
        // The ringtone resource plays while the call rings; -1 later means it has stopped.
        assertEquals(R.raw.miqu_call, CallController.getInstance().ringtonePlayer.currentResId);

        engine().peerAccept();
        StandIns.waitFor(() -> call.videoCallFragment.connected);
        assertTrue(texts(call).contains("挂断"));
        StandIns.waitFor(() -> CallController.getInstance().ringtonePlayer.currentResId == -1);
        talking();
        // Captured while the call is live, so the rating request can be matched after the call
        // ends.
        String chatId = "chat_id=" + CallController.getInstance().callDetail.email;

        // On this screen giftView is the control that ends the call.
        tap(call.videoCallFragment.giftView);
        // Settling runs on the app's timers, so until lets real time pass.
        until(() -> call.settlementFragment != null && !call.settlementFragment.isSettling);
        assertEquals("hangup", engine().peerHeard);
        assertTrue(texts(call).toString(), texts(call).contains("音频结束"));
        // One started minute at Lily's price (30) is paid; she gets half of it.
        assertEquals(70, num(me(), "user_gold"));
        assertEquals(15, num(lily, "user_score"));
        // The payer rates the call.
        DialogFragment rating = dialog(call.settlementFragment.getChildFragmentManager(), "call_evaluate");
        // Tapping evaluate1 sends the rating; the wait looks for a logged chat/im-stream-eval
        // request for this chat that returned 0.
        tap(rating.requireView().findViewById(R.id.evaluate1));
        StandIns.waitFor(() -> ApiServer.LOG.stream().anyMatch(line -> line.contains("chat/im-stream-eval") && line.endsWith(chatId + "} -> 0")));
    }

    @Test
    public void videoDialCancelledRefusedWithoutCoinsAndAfterARefusal() {
        peer("Lily", false, 0);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        UserDetailFragment page = userPage(home("Tom", true, 100));
        CallMainActivity call = dial(page, true);
        assertTrue(texts(call).toString(), texts(call).contains("等待接通…"));
        // A video dial opens the camera while the call still rings.
        assertTrue(engine().cameraOpen);
        // Cancelling while it rings asks first.
        tap(call.beautyCallFragment.cancelButton);
        // The cancel tap asks for confirmation in callEndPreDialog, and exit_btn there ends the
        // call.
        StandIns.waitFor(() -> dialog(call.getSupportFragmentManager(), "callEndPreDialog") != null);
        tap(dialog(call.getSupportFragmentManager(), "callEndPreDialog").requireView().findViewById(R.id.exit_btn));
        StandIns.waitFor(call::isFinishing);
        assertEquals("cancel", engine().peerHeard);
        // The server sets the account's work back to free once the cancelled call is closed.
        StandIns.waitFor(() -> "free".equals(me().get("work")));

        // A video minute costs 60: with 50 coins the coin dialog opens instead of a call.
        me().put("user_gold", 50);
        dialFrom(page, true);
        StandIns.waitFor(() -> dialog(page.requireActivity().getSupportFragmentManager(), "coin_empty") != null);
        // No call reached the engine, so its status stays None.
        assertEquals(TUICallDefine.Status.None, engine().status);

        // After Lily refuses a call, calling her again at once is refused.
        me().put("user_gold", 100);
        CallMainActivity second = dial(page, true);
        // A refusal from the peer closes the second call screen.
        engine().peerReject();
        StandIns.waitFor(second::isFinishing);
        // Redialling right after the refusal shows the too-frequent toast and places no call.
        dialFrom(page, true);
        assertEquals("拨打过于频繁哦，请稍后再试", toast());
        assertEquals(TUICallDefine.Status.None, engine().status);
    }

    @Test
    public void incomingCallAcceptedAfterMicrophonePermissionAndHungUpWithConfirm() throws Exception {
        Map<String, Object> bob = peer("Bob", true, 200);
        home("Amy", false, 0);
        peerCalls(bob, "im-audio");
        CallMainActivity call = next(CallMainActivity.class);
        // The text shown for an incoming audio call.
        assertTrue(texts(call).toString(), texts(call).contains("对方邀请你语音通话…"));
        assertEquals(R.raw.miqu_call, CallController.getInstance().ringtonePlayer.currentResId);

        tap(call.videoCallFragment.acceptButton);
        // Accepting without the microphone permission opens this confirm dialog first. The
        // permissions are granted before its right button is tapped, so the request that follows
        // succeeds.
        SecondConfirmDialog ask = (SecondConfirmDialog) dialog(call.getSupportFragmentManager(), "permission_location");
        grant(AUDIO);
        tap(ask.rightButton);
        StandIns.waitFor(() -> call.videoCallFragment.connected);
        assertEquals("accept", engine().peerHeard);
        assertEquals(TUICallDefine.Status.Accept, engine().status);
        // The server marks the account busy while the call runs.
        assertEquals("busy", me().get("work"));

        // The earning side confirms before hanging up.
        tap(call.videoCallFragment.giftView);
        SecondConfirmDialog confirm = (SecondConfirmDialog) dialog(call.videoCallFragment.getChildFragmentManager(), "call_end");
        // The tap only opened the confirm dialog, so the call is still accepted.
        assertEquals(TUICallDefine.Status.Accept, engine().status);
        // leftButton is the choice that ends the call here.
        tap(confirm.leftButton);
        assertEquals("hangup", engine().peerHeard);
    }

    @Test
    public void incomingCallRejectedAndBusyAnswered() throws Exception {
        Map<String, Object> bob = peer("Bob", true, 200);
        Map<String, Object> joe = peer("Joe", true, 200);
        home("Amy", false, 0);
        peerCalls(bob, "im-video");
        CallMainActivity call = next(CallMainActivity.class);
        assertTrue(texts(call).toString(), texts(call).contains("对方邀请你视频通话…"));
        // While this call rings, a second caller hears the line busy; the app answers the invitation's
        // signalling with its own busy record in the chat with him.
        assertFalse(engine().receiveCall((String) joe.get("user_id"), TUICallDefine.MediaType.Audio, "1", "{}", 60));
        assertEquals("lineBusy", engine().peerHeard);
        // The app is signed in as Amy, so history(joe) reads Amy's conversation with Joe, where
        // the busy record lands.
        StandIns.waitFor(() -> ChatTest.history(joe).toString().contains("\"title\":\"己方忙线\""));

        // The refuse button on the video ring screen ends the ring and tells the peer.
        tap(call.beautyCallFragment.refuseButton);
        StandIns.waitFor(call::isFinishing);
        assertEquals("reject", engine().peerHeard);
        StandIns.waitFor(() -> "free".equals(me().get("work")));
    }

    @Test
    public void audioCallControlsGiftAndLowBalance() {
        Map<String, Object> lily = peer("Lily", false, 0);
        grant(AUDIO);
        // The payer's app reports at the call's second second; 40 coins pay the first minute only.
        StandIns.server().store.settings.put("face_rule_seconds", List.of(2));
        // At 30 coins a minute, 40 coins leave 10 after the first minute, too few for a second
        // one.
        CallMainActivity call = dial(userPage(home("Tom", true, 40)), false);
        engine().peerAccept();
        CallAudioFragment audio = call.videoCallFragment;
        StandIns.waitFor(() -> audio.connected);

        // The mute tap closes the engine's microphone.
        tap(audio.muteView);
        assertFalse(engine().microphoneOpen);
        // The speaker tap moves playback to the earpiece.
        tap(audio.speakerView);
        assertEquals(TUICommonDefine.AudioPlaybackDevice.Earpiece, engine().audioDevice);

        // The countdown number depends on timing, so the pattern accepts any value from 50 to 59.
        StandIns.waitFor(() -> texts(call).stream().anyMatch(text -> text.matches("余额不足，5[0-9]秒后通话将结束")));
        assertEquals(View.VISIBLE, audio.continueLayout.getVisibility());
        // The continue row offers recharging in coin_empty; dismissing that dialog lets the call
        // go on.
        tap(audio.continueLayout);
        dialog(call.getSupportFragmentManager(), "coin_empty").dismiss();

        tap(audio.giftButton);
        StandIns.waitFor(() -> dialog(call.getSupportFragmentManager(), "gift") != null);
        GiftDialog gifts = (GiftDialog) dialog(call.getSupportFragmentManager(), "gift");
        // The gift names appear only after the list has loaded; until lets real time pass
        // meanwhile.
        until(() -> StandIns.texts(gifts.getDialog().getWindow().getDecorView()).contains("玫瑰"));
        // Past the app's one-second tap gate, as tap() waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // tapText selects the row showing the name, and sendButton then sends it.
        tapText(gifts.getDialog().getWindow().getDecorView(), "玫瑰");
        tap(gifts.sendButton);
        // The rose (10 coins) goes to Lily.
        StandIns.waitFor(() -> num(lily, "user_score") > 0);
        // 40 coins, less 30 for the minute and 10 for the rose, leave 0.
        assertEquals(0, num(me(), "user_gold"));
    }

    @Test
    public void videoCallCameraSwitchAndSwap() {
        peer("Lily", false, 0);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        CallMainActivity call = dial(userPage(home("Tom", true, 200)), true);
        engine().peerAccept();
        BeautyCallFragment video = call.beautyCallFragment;
        StandIns.waitFor(() -> video.callBegun);
        // Once connected, the local video sits in the small container and the peer's video in the
        // large one.
        assertEquals(video.smallContainer, engine().localView);
        assertEquals(video.largeContainer, engine().remoteViews.get(engine().peerId));

        // Tapping the small view swaps them, so the local video moves to the large container.
        tap(video.smallContainer);
        assertEquals(video.largeContainer, engine().localView);
        tap(video.switchCameraButton);
        // The first switch moves from the front camera to the back one.
        assertEquals(TUICommonDefine.Camera.Back, engine().camera);
        tap(video.cameraButton);
        // The camera button toggles: the first tap closes the camera and the second opens it
        // again.
        assertFalse(engine().cameraOpen);
        tap(video.cameraButton);
        assertTrue(engine().cameraOpen);
        // microphoneButton closes the microphone.
        tap(video.microphoneButton);
        assertFalse(engine().microphoneOpen);
    }

    @Test
    public void minimisedToFloatingWindowAndBack() {
        peer("Lily", false, 0);
        grant(AUDIO);
        CallMainActivity call = dial(userPage(home("Tom", true, 100)), false);
        engine().peerAccept();
        StandIns.waitFor(() -> call.videoCallFragment.connected);

        // The overlay permission is given on the system's settings page.
        tap(call.videoCallFragment.zoomButton);
        // Without the overlay permission, the zoom button starts the system settings for a result
        // instead of minimising the call.
        Intent settings = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays now allowed, the returned result makes the call screen finish and start
        // FloatWindowService.
        shadowOf(call).receiveResult(settings, Activity.RESULT_OK, null);
        StandIns.waitFor(call::isFinishing);
        // The service is built from the intent the app started and is run through create and one
        // startCommand.
        FloatWindowService window = Robolectric.buildService(FloatWindowService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        // CallController records that the floating window is showing.
        assertTrue(CallController.getInstance().floatWindowShown);
        // The window shows the running call time.
        StandIns.waitFor(() -> window.timeView.getText().toString().matches("00:0[1-9]"));

        // A drag moves the window; a later tap, with a slight jitter, is still a tap that opens the call.
        View preview = window.floatView.findViewById(R.id.small_size_preview);
        // The first stroke drags 200 px on each axis; the second moves only 2 px, which is still
        // within tap range.
        int[][] strokes = {{MotionEvent.ACTION_DOWN, 100, 100}, {MotionEvent.ACTION_MOVE, 300, 300}, {MotionEvent.ACTION_UP, 300, 300},
                {MotionEvent.ACTION_DOWN, 50, 50}, {MotionEvent.ACTION_MOVE, 52, 52}, {MotionEvent.ACTION_UP, 52, 52}};
        boolean dragged = false;
        // Only the last event's result is kept: the up of the second stroke must not be consumed
        // as a drag, so the click still goes through.
        for (int[] stroke : strokes) dragged = window.onTouch(preview, MotionEvent.obtain(0, 0, stroke[0], stroke[1], stroke[2], 0));
        assertFalse(dragged);
        tap(preview);
        // The click on the preview reopens the call screen, which finds the call still connected.
        CallMainActivity back = next(CallMainActivity.class);
        StandIns.waitFor(() -> back.videoCallFragment.connected);
        assertEquals(TUICallDefine.Status.Accept, engine().status);
    }

    @Test
    public void callEndSettlesDurationAndEarningsThenFollow() throws Exception {
        Map<String, Object> bob = peer("Bob", true, 200);
        grant(AUDIO);
        home("Amy", false, 0);
        peerCalls(bob, "im-audio");
        CallMainActivity call = next(CallMainActivity.class);
        tap(call.videoCallFragment.acceptButton);
        StandIns.waitFor(() -> call.videoCallFragment.connected);
        talking();
        // Ninety seconds later by the server's clock Bob hangs up: two started minutes, 60 coins.
        StandIns.server().store.settings.put("clock_offset_ms", 90_000L);
        try {
            engine().peerHangup();
            until(() -> call.settlementFragment != null && !call.settlementFragment.isSettling);
        } finally {
            // Removed in finally so that a failed wait cannot leave the shifted clock in the store
            // for later tests.
            StandIns.server().store.settings.remove("clock_offset_ms");
        }
        CallEndFragment end = call.settlementFragment;
        // The 90 seconds show as 01:30.
        assertEquals("01:30", end.timeValueView.getText().toString());
        // Amy earns half of Bob's 60 coins.
        assertEquals("30" + call.getString(R.string.coinF), end.profitView.getText().toString());
        // Bob paid 60 of his 200 coins.
        assertEquals(140, num(bob, "user_gold"));
        assertEquals(30, num(me(), "user_score"));

        tap(end.followButton);
        // Waits until the fragment sets following after the tap.
        StandIns.waitFor(() -> end.following);
        assertTrue(((List<?>) me().get("follow_ids")).contains(bob.get("user_id")));
        // Once the peer is followed the call-back button shows, and tapping it leaves the
        // settlement screen.
        assertEquals(View.VISIBLE, end.callBackButton.getVisibility());
        tap(end.callBackButton);
        assertTrue(call.isFinishing());
    }

    @Test
    public void matchCallEndOffersChatWithTheCallRecordAndRematch() throws Exception {
        Map<String, Object> lily = peer("Lily", false, 200);
        grant(AUDIO);
        home("Tom", true, 0);
        // Lily's app matched Tom: it opens the call on the server and invites him over IM.
        JSONObject info = serverDial(lily, "im-audio", 2);
        // The custom message carries the server's call info and the caller's id; receiving it from
        // Lily opens the call screen.
        V2TIMManager.getMessageManager().receiveMessage((String) lily.get("user_id"), V2TIMManager.getMessageManager().createCustomMessage(
                new JSONObject().put("type", 31).put("callInfo", info.toString()).put("caller_id", lily.get("user_id")).toString().getBytes()));
        CallMainActivity call = next(CallMainActivity.class);
        // Accepting a match calls the matcher back; her app picks up at once.
        tap(call.videoCallFragment.acceptButton);
        // The accept calls Lily back, so the engine is Waiting for her to pick up.
        StandIns.waitFor(() -> engine().status == TUICallDefine.Status.Waiting);
        engine().peerAccept();
        StandIns.waitFor(() -> call.videoCallFragment.connected);
        talking();
        engine().peerHangup();
        until(() -> call.settlementFragment != null && !call.settlementFragment.isSettling);
        CallEndFragment end = call.settlementFragment;
        // Rematch shows because this call came from a match.
        assertEquals(View.VISIBLE, end.rematchButton.getVisibility());
        tap(end.rematchButton);
        // The match screen is requested with page 1.
        assertEquals(1, started(MatchMainActivity.class).getIntExtra("page", 0));

        tap(end.chatButton);
        IMChatActivity chat = next(IMChatActivity.class);
        // The chat shows the call's end record; until gives the chat time to load.
        until(() -> texts(chat).toString().contains("通话结束"));
    }

    /** Opens the beauty preview from the me tab. */
    static ActivityController<StaticContentActivity> beautyPreview(HomeTabsActivity home) {
        UserStandardFragment meTab = find(home.getSupportFragmentManager(), UserStandardFragment.class);
        // sectionTen on the me tab opens the beauty preview.
        tap(((HomePageBinding) meTab.binding).sectionTen);
        // Returned as a controller so the test can pause, stop and destroy the preview itself.
        return Robolectric.buildActivity(StaticContentActivity.class, started(StaticContentActivity.class)).setup();
    }

    /** Picks the beauty panel's item at position, once the panel has opened, and moves its level as a finger does. */
    static void moveLevel(FaceBeautyControlView panel, int position, int level) {
        tap(panel.v.getChildAt(position));
        panel.o.setProgress(level, true);
    }

    @Test
    public void beautyLevelMovedIsSavedAndShownAgainAlsoFromTheVideoCallPanel() {
        peer("Lily", false, 0);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        HomeTabsActivity home = home("Tom", true, 200);
        ActivityController<StaticContentActivity> preview = beautyPreview(home);
        FaceBeautyControlView panel = find(preview.get().getSupportFragmentManager(), BeautyPreviewFragment.class).fuView.face;
        // 磨皮 to 70.
        moveLevel(panel, 0, 70);
        tap(preview.get().findViewById(R.id.back));
        assertTrue(preview.get().isFinishing());
        // The saved levels are read only after the preview has been destroyed.
        preview.pause().stop().destroy();
        String saved = home.getSharedPreferences("FaceBeauty", 0).getString("faceBeautyData", "");
        // 70 on the slider is stored as 0.7.
        assertTrue(saved, saved.contains("\"smoothLevel\":0.7,") && saved.contains("\"teethWhiten\":0.5"));

        CallMainActivity call = dial(userPage(home), true);
        BeautyCallFragment video = call.beautyCallFragment;
        tap(video.beautyButton);
        // The beauty button shows the panel during the call.
        assertEquals(View.VISIBLE, video.binding.faceBeautyControl.getVisibility());
        // 美白 to 40 in the call.
        moveLevel(video.binding.faceBeautyControl, 1, 40);
        // Back closes the panel first and leaves the call screen open.
        call.onBackPressed();
        assertFalse(video.beautyPanelShown);
        assertFalse(call.isFinishing());
        // The peer's refusal then ends the ringing call.
        engine().peerReject();
        StandIns.waitFor(call::isFinishing);

        // The next preview shows 磨皮 at 70, and saves both levels.
        preview = beautyPreview(home);
        panel = find(preview.get().getSupportFragmentManager(), BeautyPreviewFragment.class).fuView.face;
        tap(panel.v.getChildAt(0));
        // The reopened preview shows 70 for the first item.
        assertEquals(70, panel.o.progress);
        preview.pause().stop().destroy();
        saved = home.getSharedPreferences("FaceBeauty", 0).getString("faceBeautyData", "");
        // The 40 set during the call was saved as whitenLevel 0.4, beside the preview's 0.7.
        assertTrue(saved, saved.contains("\"smoothLevel\":0.7,") && saved.contains("\"whitenLevel\":0.4,"));
    }
}
