/*
 * Drives the app's home screen under Robolectric against the test server. home() signs an account
 * in, runs the entrance activity and builds HomeTabsActivity from the intent the entrance started;
 * each test then clicks through views and waits on server records or fragment state. The helpers
 * share one timing rule: a click first moves the main looper clock by a second, and until() moves
 * it 50 ms per check, so layout and delayed posts run between checks. The static field me holds
 * the signed-in account's server record, which tests both change (coins, identity) and read back
 * to see what the app sent. Seeded accounts stay in the same store across tests, so tests call
 * allOffline() where only their own users may be online.
 */
package com.belneza.sunshine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.settings.SettingsActivity;
import com.belneza.sunshine.videos.VideoViewPagerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.call2.CallController;
import app.chat3.ReferenceGate;
import app.click.HomeFragment;
import app.destiny.NearbyFragment;
import app.destiny.OnlineFragment;
import app.dialog5.SignInDialog;
import app.stealth.StealthListFragment;
import app.video2.VideoListFragment;
import wd.UserState;

/**
 * The home screen after login: tabs, user lists, random match, videos, search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The server's record of the account that home() signed in. */
    static Map<String, Object> me;

    /** Signs a new account in (fields: extra key, value pairs of its record) and starts the app. */
    static HomeTabsActivity home(String name, boolean male, Object... fields) {
        // The record is kept in me before the extra fields go in, so later puts reach the same map
        // the server answers from.
        me = StandIns.signedIn(name, male);
        // Fields are read as key, value pairs, and the loop needs i + 1 inside the array:
        // ("user_identity", "2") puts one entry, and a third, unpaired argument is skipped.
        for (int i = 0; i + 1 < fields.length; i += 2) me.put((String) fields[i], fields[i + 1]);
        // ReferenceGate is a singleton that outlives a single test, so its count is zeroed before
        // each start.
        ReferenceGate.getInstance().count = 0;
        // Robolectric's media player refuses sources it was not told about; the app plays raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SLEntranceActivity entrance = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        // The entrance activity decides where to go, so the test waits until it has started
        // something rather than assuming it moves on at once.
        StandIns.waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        Intent next = shadowOf(entrance).getNextStartedActivity();
        // A signed-in start has to lead to the tab screen; landing anywhere else fails here.
        assertEquals(HomeTabsActivity.class.getName(), next.getComponent().getClassName());
        // The home activity is built from the intent the entrance started, so any extras the
        // entrance put on it reach it.
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class, next).setup().get();
        // waitFor is given a condition that already holds, so it returns at its first check.
        StandIns.waitFor(() -> true);
        return home;
    }

    /** Another registered user, online, on the server. */
    static Map<String, Object> seed(String name, boolean male) {
        // The returned map is the record held in the server's store, so fields a test puts on it
        // later (videos, coordinates, match switch) change what the server reports.
        Map<String, Object> account = StandIns.server().store.newAccount();
        account.put("user_name", name);
        // Gender is stored as "1" for male and "2" for female.
        account.put("user_gender", male ? "1" : "2");
        account.put("user_birthday", "1998-03-01");
        // The avatar is an upload URL on the test server named after the user; for example, Mia
        // gives baseUrl + "uploads/Mia.png".
        account.put("user_avatar", StandIns.server().baseUrl() + "uploads/" + name + ".png");
        return account;
    }

    /** The visible TextView under root showing text. */
    static View byText(View root, String text) {
        // A view that is not VISIBLE (INVISIBLE or GONE) hides its whole subtree, so a guide that
        // has been dismissed but is still in the tree is not found.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals needs the whole text to match, so a TextView whose text only contains the
        // wanted words is passed over.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search goes depth first in child order and the first match wins, so of two
                // equal texts the one earlier in the tree is returned.
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets a second pass, so the app's double-tap gate (ReferenceGate) is open, then clicks. */
    static void click(View view) {
        // A null view, such as a text byText could not find, fails here as an assertion rather
        // than as a NullPointerException.
        assertNotNull(view);
        // The second of main-looper time lets the gate reopen after the previous click, and it
        // also runs any posts that fall due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // After the click, the posts it caused get one 50 ms step of looper time before control
        // returns.
        until(() -> true);
    }

    /** Clicks the text's view, or its nearest ancestor that listens for clicks. */
    static void tap(View root, String text) {
        View view = byText(root, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /** StandIns.waitFor with the main looper's clock moving, so that layout and delayed posts run. */
    static void until(BooleanSupplier done) {
        // Each check first advances the main looper by 50 ms, so a post delayed 2 seconds runs
        // after about 40 checks; how long checking goes on is up to StandIns.waitFor.
        StandIns.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    static SharedPreferences prefs(Context context) {
        // This is the app's shared preferences file, which tests read to see the flags the app
        // wrote (guides, search history, youth mode).
        return context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
    }

    static void grant(String... permissions) {
        // Permissions granted on the application shadow hold for the rest of the test, so the
        // app's checks report them as held without showing any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The first fragment of type under fm, searching child fragments too. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Fragments are searched in manager order, each one's children before the next sibling, so
        // the first match in that depth-first order is returned.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The next activity that from starts. */
    static Intent started(Activity from) {
        // The start is waited for and then taken off the queue, so the next call on the same
        // activity sees the start after it.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The activity that from started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails here if the activity started is not the type it expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built with the started intent, so it sees the extras its caller put
        // there.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        until(() -> true);
        return activity;
    }

    /** Everyone on the server goes offline, so that a test's own seeds are the online users. */
    static void allOffline() {
        // The store's lock is held for the whole pass, so code that takes the same lock never sees
        // the accounts half changed.
        synchronized (StandIns.server().store) {
            // Only accounts already on the server are set to "2"; accounts seeded after this call
            // keep their own value, so they are the ones listed online.
            for (Map<String, Object> account : StandIns.server().store.accounts.values()) account.put("user_apponline", "2");
        }
    }

    static NearbyFragment nearbyTab(HomeTabsActivity home) {
        TabLayout tabs = home.findViewById(R.id.destiny_tabs);
        // Tab 1 of the destiny tabs is the nearby list, and its fragment is looked up only after
        // the click has shown it.
        click(tabs.getTabAt(1).view);
        return find(home.getSupportFragmentManager(), NearbyFragment.class);
    }

    /** Me tab, 设置, 用户设置: the row that opens the list (stealthV or onlineNotifyV) is shown. */
    static StaticContentActivity userSetList(HomeTabsActivity home, int row) {
        // The path runs from the user tab to the settings page and then to user settings, and each
        // activity is built from the intent its caller started.
        click(home.findViewById(R.id.user));
        tap(home.getWindow().getDecorView(), "设置");
        SettingsActivity settings = next(home, SettingsActivity.class);
        tap(settings.getWindow().getDecorView(), "用户设置");
        // The row is shown conditionally, so the test waits until it exists and is VISIBLE before
        // clicking it.
        until(() -> settings.findViewById(row) != null && settings.findViewById(row).getVisibility() == View.VISIBLE);
        click(settings.findViewById(row));
        return next(settings, StaticContentActivity.class);
    }

    @Test
    public void homeTabsSwitchAndGuidesShowOnce() {
        HomeTabsActivity home = home("Fay", false);
        View screen = home.getWindow().getDecorView();
        // The tab host is the fragment in the activity's content view, and its pager holds one
        // page per tab.
        HomeFragment tabs = (HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(5, tabs.viewPager.getAdapter().getItemCount());
        // A female sees the destiny guide first; "我知道了" closes it for good.
        assertNotNull(byText(screen, "在这里查看在线和附近的人，点击头像去认识TA"));
        tap(screen, "我知道了");
        // The flag reads as true when it is absent, so false proves the app wrote it.
        assertFalse(prefs(home).getBoolean("SP_GUIDE_DESTINY", true));
        assertEquals(null, byText(screen, "在这里查看在线和附近的人，点击头像去认识TA"));
        // Tab buttons map to pager pages as follows: destiny 0, moment 1, videos 2, message 3,
        // user 4.
        click(home.findViewById(R.id.videos));
        assertEquals(2, tabs.viewPager.getCurrentItem());
        // The message guide has two steps.
        click(home.findViewById(R.id.message));
        assertEquals(3, tabs.viewPager.getCurrentItem());
        // The first tap ends step one of the message guide; the second-step text must then be
        // showing.
        tap(screen, "我知道了");
        assertNotNull(byText(screen, "长按会话可以置顶或删除"));
        tap(screen, "我知道了");
        assertFalse(prefs(home).getBoolean("SP_GUIDE_MESSAGE", true));
        click(home.findViewById(R.id.user));
        assertEquals(4, tabs.viewPager.getCurrentItem());
        // The user tab's guide appears on its first visit.
        assertNotNull(byText(screen, "这里是你的个人中心，完善资料更容易被关注"));
        click(home.findViewById(R.id.moment));
        assertEquals(1, tabs.viewPager.getCurrentItem());
        click(home.findViewById(R.id.destiny));
        assertEquals(0, tabs.viewPager.getCurrentItem());
        // The next start shows no guide.
        assertEquals(null, byText(home("Fay", false).getWindow().getDecorView(), "我知道了"));
    }

    @Test
    public void onlineListRefreshesAndLoadsMore() {
        // 55 users fill one page of 50 and a second page of 5.
        for (int i = 0; i < 55; i++) seed("Girl" + i, false);
        HomeTabsActivity home = home("Bob", true);
        RecyclerView list = home.findViewById(R.id.recycleview_destiny_online);
        until(() -> list.getAdapter().getItemCount() >= 50);
        // Exactly 50 rows after the first load shows the page size; reaching 55 after a scroll to
        // row 49 shows that the next page was fetched at the end of the list.
        assertEquals(50, list.getAdapter().getItemCount());
        list.scrollToPosition(49);
        until(() -> list.getAdapter().getItemCount() >= 55);
        // Past the last page the list stops asking for more.
        OnlineFragment online = find(home.getSupportFragmentManager(), OnlineFragment.class);
        // The scroll to the last row is repeated until the fragment sets refreshedCleared, which
        // the test takes as the end of paging.
        until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return online.refreshedCleared;
        });
        // refreshMode is recorded and checked again after two more seconds of looper time; an
        // unchanged value means no further load ran.
        int pages = online.refreshMode;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(pages, online.refreshMode);
        seed("Newest", false);
        // The list's parent is the SwipeRefreshLayout; its private mListener is read by reflection
        // and called, which runs the same refresh that a pull gesture would.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // A user seeded after the first load appears only if the refresh fetched the first page
        // again.
        until(() -> byText(list, "Newest") != null);
    }

    @Test
    public void userRowOpensTheUsersPage() {
        seed("Rowena", false);
        HomeTabsActivity home = home("Carl", true);
        RecyclerView list = home.findViewById(R.id.recycleview_destiny_online);
        until(() -> byText(list, "Rowena") != null);
        // Users seeded by other tests may still be online here, so the first row need not be
        // Rowena; only the page extra of the started intent is checked.
        click(list.getChildAt(0));
        assertEquals("profile", started(home).getStringExtra("page"));
    }

    @Test
    public void maleAudioMatchDialsUntilMatchedAndLeavesThroughCancelDialog() {
        // Everyone else goes offline, so Mia is the only online woman the match can dial.
        allOffline();
        Map<String, Object> her = seed("Mia", false);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        HomeTabsActivity home = home("Dan", true);
        // Coins are put on the record after the start, so the match's coin check reads 600 from
        // the server.
        me.put("user_gold", 600);
        click(home.findViewById(R.id.img_audio_match));
        MatchMainActivity match = next(home, MatchMainActivity.class);
        // CallController is a singleton, and its peerUserId turning into Mia's id marks that the
        // dial reached her.
        until(() -> her.get("user_id").equals(CallController.getInstance().peerUserId));
        // Back during a match opens a dialog instead of leaving at once.
        match.onBackPressed();
        until(() -> find(match.getSupportFragmentManager(), DialogFragment.class) != null);
        DialogFragment cancel = find(match.getSupportFragmentManager(), DialogFragment.class);
        click(cancel.getDialog().findViewById(R.id.exit_btn));
        // Leaving through exit_btn finishes the activity and clears busyMode on the singleton.
        assertTrue(match.isFinishing());
        assertFalse(CallController.getInstance().busyMode);
    }

    @Test
    public void maleVideoMatchNeedsCoins() {
        allOffline();
        Map<String, Object> her = seed("Vera", false);
        // Vera's match_switch is set to "1" on her record before the man starts a video match.
        her.put("match_switch", "1");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        HomeTabsActivity home = home("Eli", true);
        click(home.findViewById(R.id.img_video_match));
        // With no coins, the first tap stops at the coin_empty dialog and starts no activity.
        until(() -> home.getSupportFragmentManager().findFragmentByTag("coin_empty") != null);
        // Coins are added and the dialog is dismissed, so the second tap goes through to the match
        // screen.
        me.put("user_gold", 600);
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("coin_empty")).dismiss();
        click(home.findViewById(R.id.img_video_match));
        MatchMainActivity match = next(home, MatchMainActivity.class);
        until(() -> her.get("user_id").equals(CallController.getInstance().peerUserId));
    }

    @Test
    public void femaleTurnsVideoMatchOnAndOff() {
        // user_identity "2" goes on her record as an extra field; with it, the first tap starts
        // matching, whereas the next test shows that without it the tap asks for certification.
        HomeTabsActivity home = home("Gia", false, "user_identity", "2");
        TextView state = home.findViewById(R.id.match_text);
        click(home.findViewById(R.id.img_video_match));
        // The label changes on the tap itself, while the server's match_switch follows later, so
        // the test waits on the record.
        assertEquals("匹配中...", state.getText().toString());
        until(() -> "1".equals(me.get("match_switch")));
        click(home.findViewById(R.id.img_video_match));
        // A second tap turns matching off: the label resets and match_switch goes back to "0".
        assertEquals("未匹配", state.getText().toString());
        until(() -> "0".equals(me.get("match_switch")));
    }

    @Test
    public void uncertifiedFemaleIsSentToCertification() {
        HomeTabsActivity home = home("Hana", false);
        click(home.findViewById(R.id.img_video_match));
        // The dialog is looked up straight after the click, because the click's last looper step
        // has already let it be added.
        DialogFragment ask = find(home.getSupportFragmentManager(), DialogFragment.class);
        assertNotNull(byText(ask.getDialog().getWindow().getDecorView(), "通过真人认证后才可进行匹配！"));
        // btn_right on this dialog starts CertifyDetailActivity.
        click(ask.getDialog().findViewById(R.id.btn_right));
        assertEquals(CertifyDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosTabPlaysAMutedPreviewAndOpensThePager() throws Exception {
        allOffline();
        // A few bytes are stored under clip.mp4, so the upload URL answers with a file.
        StandIns.server().store.files.put("clip.mp4", new byte[]{0, 0, 0, 24});
        Map<String, Object> her = seed("Zoe", false);
        // user_videos gets a mutable list with one entry whose cover is empty.
        her.put("user_videos", new ArrayList<>(List.of(Map.of("video", StandIns.server().baseUrl() + "uploads/clip.mp4", "cover", ""))));
        HomeTabsActivity home = home("Finn", true);
        click(home.findViewById(R.id.videos));
        VideoListFragment grid = find(home.getSupportFragmentManager(), VideoListFragment.class);
        // Once loaded, the grid's model holds exactly her one video.
        until(() -> grid.videos.size() == 1);
        // A cell plays its video without sound, over and over.
        until(() -> grid.cardView != null && grid.cardView.getChildAt(0) == grid.videoView);
        // The test prepares a player of its own, whose source the media info provider from home()
        // accepts, and passes it to the prepared listener the video view holds; that listener's
        // settings are what the asserts read.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("clip.mp4");
        player.prepare();
        shadowOf(grid.videoView).getOnPreparedListener().onPrepared(player);
        // A left volume of 0 shows the preview is muted.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        assertTrue(player.isLooping());
        // The cell's container opens the pager; the avatar, chat, gift and video buttons are then
        // checked in turn on that same pager.
        click(grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container));
        VideoViewPagerActivity pager = next(home, VideoViewPagerActivity.class);
        assertNotNull(byText(pager.getWindow().getDecorView(), "Zoe"));
        click(pager.findViewById(R.id.avatar));
        assertEquals("profile", started(pager).getStringExtra("page"));
        click(pager.findViewById(R.id.chat));
        assertEquals(IMChatActivity.class.getName(), started(pager).getComponent().getClassName());
        click(pager.findViewById(R.id.gift));
        // The gift panel appears as a fragment tagged "gift" in the pager's manager.
        until(() -> pager.getSupportFragmentManager().findFragmentByTag("gift") != null);
        me.put("user_gold", 600);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        // With coins set and the camera, microphone and Bluetooth permissions granted, the video
        // button starts CallMainActivity.
        click(pager.findViewById(R.id.video));
        assertEquals(CallMainActivity.class.getName(), started(pager).getComponent().getClassName());
    }

    @Test
    public void userSearchKeepsTenEntriesOfHistoryUntilCleared() {
        seed("Searchable", false);
        HomeTabsActivity home = home("Gus", true);
        click(home.findViewById(R.id.img_search));
        UserSearchActivity search = next(home, UserSearchActivity.class);
        EditText input = search.findViewById(R.id.input_search);
        // There are eleven searches: word0 to word9, then Searchable, which is the only one with a
        // result.
        for (int i = 0; i < 11; i++) {
            input.setText(i == 10 ? "Searchable" : "word" + i);
            click(search.findViewById(R.id.btn_search));
            // Each search is waited out before the next, so the history gets one entry per search.
            until(() -> !search.searchInProgress);
        }
        until(() -> byText(search.recyclerView, "Searchable") != null);
        // A new search screen shows the ten newest words.
        click(home.findViewById(R.id.img_search));
        UserSearchActivity again = next(home, UserSearchActivity.class);
        // The history keeps ten entries; the newest ten are word1 to word9 plus Searchable, so
        // word9 shows and word0 has dropped out.
        assertEquals(10, again.historyContainer.getChildCount());
        assertNotNull(byText(again.historyContainer, "word9"));
        assertEquals(null, byText(again.historyContainer, "word0"));
        // "删除" shows each word's delete button.
        click(again.findViewById(R.id.btn_delete));
        // The first row is deleted ten times, because the remaining rows move up after each
        // removal.
        for (int i = 0; i < 10; i++) click(again.historyContainer.getChildAt(0).findViewById(R.id.btn_delete));
        assertEquals(0, again.historyContainer.getChildCount());
        // The stored history becomes an empty JSON array rather than a missing key.
        assertEquals("[]", prefs(again).getString("USER_SEARCH_HISTORY", ""));
    }

    @Test
    public void signInPopupOnFirstSquareVisit() {
        HomeTabsActivity home = home("Hal", true);
        // Opening the moment tab on a first visit brings up the weekly sign-in dialog.
        click(home.findViewById(R.id.moment));
        HomeFragment tabs = (HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The dialog is added to HomeFragment's child manager, not the activity's.
        until(() -> tabs.getChildFragmentManager().findFragmentByTag("sign_in_week") != null);
        SignInDialog dialog = (SignInDialog) tabs.getChildFragmentManager().findFragmentByTag("sign_in_week");
        // The test waits until the dialog's seven days are loaded before confirming.
        until(() -> dialog.items.size() == 7);
        click(dialog.getDialog().findViewById(R.id.btn_confirm));
        // Confirming records one day on the server, stored as the Integer 1.
        until(() -> Integer.valueOf(1).equals(me.get("signin_days")));
    }

    @Test
    public void youthModeAsksForThePasscodeAtStart() {
        // Youth mode is turned on in preferences before the start, with passcode 1234; commit
        // writes synchronously, so the start reads the new values.
        prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("YONG_MODE_ON", true).putString("YONG_MODE_PASSWORD", "1234").commit();
        HomeTabsActivity home = home("Ivy", true);
        HomeFragment tabs = (HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The passcode dialog sits in HomeFragment's child manager and is already up when home()
        // returns.
        DialogFragment passcode = (DialogFragment) tabs.getChildFragmentManager().findFragmentByTag("yong_mode");
        EditText input = passcode.getDialog().findViewById(R.id.input);
        input.setText("0000");
        click(passcode.getDialog().findViewById(R.id.btn_confirm));
        // A wrong passcode keeps the dialog open and leaves the mode on.
        assertTrue(passcode.getDialog().isShowing());
        assertTrue(prefs(home).getBoolean("YONG_MODE_ON", false));
        input.setText("1234");
        click(passcode.getDialog().findViewById(R.id.btn_confirm));
        // The right passcode turns the mode off in preferences.
        assertFalse(prefs(home).getBoolean("YONG_MODE_ON", true));
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // The server's settings announce release 9.0.0, not forced, with one description line.
        StandIns.server().store.settings.put("app_release", ApiServer.map("id", "2", "version", "9.0.0", "force_enable", "0",
                "android_url", "", "ios_url", "", "description", List.of("更快更稳"), "audit_version", List.of()));
        // The store is shared across tests, so the release entry is removed in finally to keep
        // other tests from seeing an update.
        try {
            HomeTabsActivity home = home("Jon", true);
            HomeFragment tabs = (HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
            until(() -> tabs.getChildFragmentManager().findFragmentByTag("app_update") != null);
            DialogFragment update = (DialogFragment) tabs.getChildFragmentManager().findFragmentByTag("app_update");
            assertNotNull(byText(update.getDialog().getWindow().getDecorView(), "更快更稳"));
        } finally {
            StandIns.server().store.settings.remove("app_release");
        }
    }

    @Test
    public void nearbyListShowsUsersAroundOnceLocationIsAllowed() {
        Map<String, Object> her = seed("Nina", false);
        // Nina sits 0.01 degrees of latitude south of the simulated position, at the same
        // longitude.
        her.put("lat", 31.230);
        her.put("lng", 121.470);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.240);
        here.setLongitude(121.470);
        // The simulated fix is handed to the location manager before the app starts.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // A device without a geocoder keeps the position without a city name.
        ShadowGeocoder.setIsPresent(false);
        NearbyFragment nearby = nearbyTab(home("Kai", true));
        until(() -> byText(nearby.recyclerView, "Nina") != null);
        // 0.01 degrees of latitude at about 111 km per degree is about 1.11 km, shown with one
        // decimal as 1.1km.
        assertNotNull(byText(nearby.recyclerView, "1.1km"));
    }

    @Test
    public void nearbyRefusedLocationOffersTheSystemSettings() {
        HomeTabsActivity home = home("Leo", true);
        NearbyFragment nearby = nearbyTab(home);
        // Without location permission, the fragment shows its permission layout.
        assertEquals(View.VISIBLE, nearby.permissionLayout.getVisibility());
        click(nearby.requestButton);
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("permission_location");
        // btn_right on the explanation dialog makes the activity request the permissions, and
        // Robolectric records that request.
        click(ask.getDialog().findViewById(R.id.btn_right));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The test answers the recorded request itself, with a denial for each of the two
        // permissions.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        until(() -> home.getSupportFragmentManager().findFragmentByTag("permission_denied") != null);
        DialogFragment denied = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("permission_denied");
        assertNotNull(byText(denied.getDialog().getWindow().getDecorView(), "请前往设置-应用设置-觅趣 允许位置权限以继续查询附近的人和获取所在地"));
        click(denied.getDialog().findViewById(R.id.btn_right));
        // The denied dialog's right button opens the app's details page in the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void accostGiftGreetsAUserThenOpensTheChat() {
        allOffline();
        Map<String, Object> her = seed("Lola", false);
        HomeTabsActivity home = home("Max", true);
        // Coins are needed because the greeting costs gold, as the next assert checks.
        me.put("user_gold", 600);
        RecyclerView list = home.findViewById(R.id.recycleview_destiny_online);
        until(() -> byText(list, "Lola") != null);
        click(list.getChildAt(0).findViewById(R.id.btn_im));
        // Her id appearing in greeted_ids on the record confirms the greeting, and gold below 600
        // shows it was charged.
        until(() -> String.valueOf(me.get("greeted_ids")).contains((String) her.get("user_id")));
        assertTrue(((Number) me.get("user_gold")).intValue() < 600);
        // The gift's animation can't be loaded here, so its full-screen popup closes again.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Greeted: the same button opens the chat.
        OnlineFragment online = find(home.getSupportFragmentManager(), OnlineFragment.class);
        // The row's UserState becomes selected once she has been greeted, and in that state the
        // same button opens the chat.
        until(() -> ((UserState) online.items.get(0)).selected);
        click(list.getChildAt(0).findViewById(R.id.btn_im));
        assertEquals(IMChatActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void pokeWithoutAnApprovedGreetingAsksForOneAndRecordsNothing() {
        allOffline();
        Map<String, Object> him = seed("Gus", true);
        // Hana is a woman with identity "2" greeting a man, which the app holds back without an
        // approved greeting.
        HomeTabsActivity home = home("Hana", false, "user_identity", "2");
        RecyclerView list = home.findViewById(R.id.recycleview_destiny_online);
        until(() -> byText(list, "Gus") != null);
        click(list.getChildAt(0).findViewById(R.id.btn_im));
        // The app stops at the dialog tagged greet_not_complete.
        until(() -> home.getSupportFragmentManager().findFragmentByTag("greet_not_complete") != null);
        // Nothing reaches the record: there is no poke_count, and his id is not in greeted_ids.
        assertNull(me.get("poke_count"));
        assertFalse(String.valueOf(me.get("greeted_ids")).contains((String) him.get("user_id")));
        // After a refresh his row still offers a greeting.
        seed("Ivan", true);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        until(() -> byText(list, "Ivan") != null);
        // After the refresh no row is selected, so his row is not marked as greeted.
        for (Object row : find(home.getSupportFragmentManager(), OnlineFragment.class).items) assertFalse(((UserState) row).selected);
    }

    @Test
    public void stealthAndOnlineNotifyLists() {
        Map<String, Object> her = seed("Sia", false);
        // Ned's record lists Sia in stealth_users, keyed by her id with a time string, in a
        // mutable LinkedHashMap so the server can remove her.
        HomeTabsActivity home = home("Ned", true, "stealth_users", new LinkedHashMap<>(Map.of((String) her.get("user_id"), "2024-05-01 10:00:00")));
        StaticContentActivity page = userSetList(home, R.id.stealthV);
        until(() -> byText(page.getWindow().getDecorView(), "Sia") != null);
        // btn_cancel asks for confirmation through a dialog in the StealthListFragment's child
        // manager.
        click(page.findViewById(R.id.btn_cancel));
        StealthListFragment list = find(page.getSupportFragmentManager(), StealthListFragment.class);
        DialogFragment confirm = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("cancel_stealth_list_confirm");
        tap(confirm.getDialog().getWindow().getDecorView(), "确定");
        // Confirming empties stealth_users on the record and removes her row from the page.
        until(() -> ((Map<?, ?>) me.get("stealth_users")).isEmpty() && byText(page.getWindow().getDecorView(), "Sia") == null);
        // A woman's reminders of men coming online.
        Map<String, Object> him = seed("Rex", true);
        // Ola is a fresh login within the same test; her remind_users names Rex, and the same
        // settings path opens the online-notify list.
        StaticContentActivity notify = userSetList(home("Ola", false, "remind_users", new LinkedHashMap<>(Map.of((String) him.get("user_id"), "2024-05-02 09:00:00"))), R.id.onlineNotifyV);
        until(() -> byText(notify.getWindow().getDecorView(), "Rex") != null);
    }
}
