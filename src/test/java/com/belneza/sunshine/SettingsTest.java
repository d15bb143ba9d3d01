/*
 * Robolectric tests that drive the app from its entrance screen, after auto-login, through
 * settings, youth mode, certification, square moments, reports and greetings, and then check both
 * the screen and the account maps that StandIns' server keeps and changes. The static helpers form
 * one path: home logs in, started and next follow the intent an activity fires and build the
 * activity it names, click finds a text and taps its nearest clickable ancestor, and page and find
 * look for fragments through nested managers. Several gates are static and outlive a test, so
 * openGates resets them before each test, and settings and square reset ReferenceGate again
 * because a test may log in more than once. The choose helper calls the listener that the
 * gallery's config holds, so a test must open the gallery through the app first.
 */
package com.belneza.sunshine;

import static com.belneza.sunshine.LoginTest.smsCode;
import static com.belneza.sunshine.ProfileTest.findText;
import static com.belneza.sunshine.ProfileTest.picture;
import static com.belneza.sunshine.StandIns.toast;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.singleton.User;

import apiserver.ApiServer;
import app.chat3.ReferenceGate;
import app.entrance.UserStandardFragment;
import app.toast.ToastMessage;
import org.greenrobot.eventbus.EventBus;
import dynamic.SquareAllFragment;
import dynamic.SquareFollowFragment;
import app.dialog2.GiftDialog;
import app.square.SquareTabFragment;
import app.settings2.AboutFragment;
import app.settings2.IdentityVerifyFragment;
import app.settings2.VerifyResult;
import app.settings2.YoungModeFragment;
import app.settings2.AccountDestroyFragment;
import app.settings2.AccountSecurityFragment;
import app.settings2.MessageNoticeFragment;
import app.settings2.PhoneCompleteFragment;
import app.settings2.NobleSetFragment;
import app.settings2.PrivacySettingsFragment;
import app.settings2.ShareBindFragment;
import agreement.AgreementHelper;
import app.settings2.UserSettingsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import org.robolectric.RuntimeEnvironment;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.Random;

/**
 * Settings, youth mode, certification, moments and reports, each from the app's start after login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SettingsTest {

    /** The app's and the gallery's double-tap gates are static and outlive a test, whose clock starts again. */
    @Before
    public void openGates() {
        ReferenceGate.getInstance().count = 0;
        // Half of Long.MIN_VALUE, not MIN_VALUE itself: a clock reading of 1000 minus MIN_VALUE
        // wraps round to a negative number, while 1000 minus MIN_VALUE/2 stays a large positive
        // gap, so any elapsed-time subtraction sees a long pause.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    /** Logs in through SLEntranceActivity's auto-login; returns the home screen. */
    static HomeTabsActivity home(Map<String, Object> account) {
        // setup() runs create, start and resume, so the entrance's auto-login starts at once; the
        // account map is not read here and must already be signed in with StandIns.
        Activity entrance = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        // The cast fails with ClassCastException if the entrance starts anything other than
        // HomeTabsActivity, for example when login fails.
        return (HomeTabsActivity) next(entrance);
    }

    /** The next activity the app starts, the gallery's (which the tests play) left out. */
    static Intent started(Activity from) {
        // A one-element array, because the lambda may capture only effectively final locals but
        // has to hand its find back out.
        Intent[] found = new Intent[1];
        StandIns.waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity removes the intent from the queue, so gallery intents are
            // used up and dropped here; String.valueOf turns a null component into "null", so
            // intents with no component are kept.
            if (next != null && !String.valueOf(next.getComponent()).contains("com.luck.picture")) found[0] = next;
            return found[0] != null;
        });
        // The intent is returned without being started, so callers either read its extras or pass
        // it to next to build the activity.
        return found[0];
    }

    /** The activity that from starts next, created and shown. */
    static Activity next(Activity from) {
        Intent intent = started(from);
        try {
            // The class is loaded from the intent's component name and the intent is passed on, so
            // its extras reach the new activity; setup() drives it to resumed.
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            StandIns.waitFor(() -> true);
            return next;
        } catch (ClassNotFoundException e) {
            // A component that names no loadable class becomes a test failure, not a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Clicks the nearest clickable view around the text, a second after the last click (the app's double-tap gate). */
    static void click(View root, String text) {
        // Moving the main looper's clock on one second runs the tasks that are due by then and
        // gives the app's double-tap gate a gap, so clicks made in quick succession are not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = findText(root, text);
        // On failure the message lists every text on screen, which shows which page is really
        // open.
        if (v == null) throw new AssertionError("no " + text + " in " + StandIns.texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // Climbing parents until one is clickable lets the text be a label inside a clickable row;
        // if no ancestor is clickable, the topmost view is clicked.
        v.performClick();
        StandIns.waitFor(() -> true);
    }

    /** Opens the me tab, as a tap on its button does. */
    static View meTab(HomeTabsActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A direct performClick, so the idle above is what keeps it clear of the double-tap gate.
        home.findViewById(R.id.user).performClick();
        // page waits until the me-tab fragment exists with a view, so requireView cannot throw
        // here.
        return page(home, UserStandardFragment.class).requireView();
    }

    /** Logs in and opens the settings from the me tab. */
    static Activity settings(Map<String, Object> me) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reset again here because a test such as accountSecurity opens the settings twice, and
        // the static count would carry over from the first login.
        ReferenceGate.getInstance().count = 0;
        HomeTabsActivity home = home(me);
        // "?" is a marker value: the wait below ends only once something writes pushState again
        // after the me tab opens.
        User.getInstance().pushState = "?";
        View tab = meTab(home);
        // The me tab's user/user-center (inviter, phone) first.
        StandIns.waitFor(() -> !"?".equals(User.getInstance().pushState));
        // Clicks the settings entry on the me tab, which starts a new activity, so next(home)
        // picks up the settings screen.
        click(tab, "设置");
        return next(home);
    }

    /** The switches the server keeps for the account. */
    static Object setup(Map<String, Object> account, String key) {
        // Reads the account's user_setup map as the server stored it, not what the app shows.
        Object setup = account.get("user_setup");
        // Returns null when user_setup is missing or not a map, so the
        // Integer.valueOf(...).equals(...) waits stay false instead of throwing.
        return setup instanceof Map ? ((Map<?, ?>) setup).get(key) : null;
    }

    /** The shown fragment of the type, at any depth, once its view exists. */
    static <T extends Fragment> T page(Activity activity, Class<T> type) {
        // Waits until a matching fragment with a view is found, then looks it up a second time to
        // return it.
        StandIns.waitFor(() -> find(((FragmentActivity) activity).getSupportFragmentManager(), type) != null);
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /**
     * Depth first: each fragment is tested before its child manager is searched, so an outer match
     * wins over a nested one.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // A fragment of the right type whose view is still null is passed over, but its
            // children are still searched.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    static void collect(View view, List<WheelView> out) {
        if (view instanceof WheelView) out.add((WheelView) view);
        // The instanceof test sits in the loop condition, so a plain View ends the loop before any
        // getChildCount call.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Turns the picker dialog's wheel to the position, as a user does, and confirms. */
    static void turn(int position) {
        // Takes the latest dialog shown, so the picker must be the last dialog opened before this
        // call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        // Sets the first wheel's index through setValueInternal with notify true, so listeners
        // fire as they do for a drag; in settingsPages index 3 gives the 200 price and index 2 the
        // 150 one.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheels.get(0), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, position), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Confirms on the dialog's own view tree, since the dialog sits outside the activity's
        // decor view.
        click(dialog.getWindow().getDecorView(), "确定");
    }

    @Test
    public void settingsPages() {
        // The false flag gives a woman here, as the stealth-row check at the end of this test
        // shows.
        Map<String, Object> me = StandIns.signedIn("小红", false);
        // A charm_exp of 600 reaches charm level 2 but not 4, so of the two video prices tried
        // below only 150 is allowed.
        me.put("charm_exp", 600);
        Activity settings = settings(me);
        View view = settings.getWindow().getDecorView();
        // The exact rows in order; with no user_vipid there is no noble-settings row.
        assertEquals(List.of("设置", "账号与安全", "新消息通知", "隐私设置", "用户设置", "系统权限设置", "青少年模式", "关于Sunshine",
                "填写我的邀请人", "退出登录"), StandIns.texts(view));
        // New-message notices.
        click(view, "新消息通知");
        MessageNoticeFragment notice = page(settings, MessageNoticeFragment.class);
        SwitchCompat voice = notice.requireView().findViewById(R.id.switch_voice);
        // The switch is first loaded as on from the server, so the one click below turns it off.
        StandIns.waitFor(() -> voice.isChecked());
        voice.performClick();
        // Off is stored as 0 in user_setup.
        StandIns.waitFor(() -> Integer.valueOf(0).equals(setup(me, "new_message_voice")));
        // Back pops the notice fragment and returns to the settings list held in view.
        settings.onBackPressed();
        // Privacy: a switch is saved; one the server refuses flips back.
        click(view, "隐私设置");
        PrivacySettingsFragment privacy = page(settings, PrivacySettingsFragment.class);
        // Waiting for the load keeps the server's values from overwriting the click that follows.
        StandIns.waitFor(() -> privacy.settingsLoaded);
        privacy.binding.wealthSwitch.performClick();
        // The wealth switch is saved as 2 in user_setup, not 1.
        StandIns.waitFor(() -> Integer.valueOf(2).equals(setup(me, "wealth_charm_switch")));
        privacy.binding.invisibleSwitch.performClick();
        StandIns.waitFor(() -> "您还没有此权限，请开通相关贵族".equals(toast()));
        StandIns.waitFor(() -> !privacy.binding.invisibleSwitch.isChecked());
        // The server refused the invisible switch, so its stored value stays 0 while the app turns
        // the switch off again.
        assertEquals(0, setup(me, "set_login_invisible"));
        // Chat prices.
        click(privacy.requireView(), "金币调价");
        Activity prices = next(settings);
        View priceView = prices.getWindow().getDecorView();
        // 60 coins a minute is the video price before any change.
        StandIns.waitFor(() -> findText(priceView, "60金币/分钟") != null);
        // Video: 200 needs charm level 4 and is refused; 150 (level 2) is saved.
        click(priceView, "视频通话");
        turn(3);
        // Index 3 (200) needs charm level 4, so the server refuses it and a toast shows.
        assertEquals("魅力等级不足!", toast());
        click(priceView, "视频通话");
        turn(2);
        StandIns.waitFor(() -> findText(priceView, "150金币/分钟") != null);
        // The saved price sits under user_price, then im-video, as a one-entry map.
        assertEquals(Map.of("price", 150), ((Map<?, ?>) me.get("user_price")).get("im-video"));
        // The prices screen is its own activity, so it is finished; back then leaves the privacy
        // page.
        prices.finish();
        settings.onBackPressed();
        // User settings: a woman without the stealth right sees no stealth row.
        click(view, "用户设置");
        View users = page(settings, UserSettingsFragment.class).requireView();
        // The row is gone, not hidden, for a woman without the stealth right, while the blacklist
        // and online-alert rows still show.
        StandIns.waitFor(() -> users.findViewById(R.id.stealthV).getVisibility() == View.GONE
                && StandIns.texts(users).containsAll(List.of("黑名单", "上线提醒")));
        click(users, "黑名单");
        // The blacklist opens as a started activity picked out by its page extra.
        assertEquals("black_list", started(settings).getStringExtra("page"));
    }

    @Test
    public void nobleSettingsAndPermissions() {
        Map<String, Object> me = StandIns.signedIn("小明", true);
        // A user_vipid of 4 makes the noble-settings row appear in the list.
        me.put("user_vipid", "4");
        Activity settings = settings(me);
        View view = settings.getWindow().getDecorView();
        click(view, "系统权限设置");
        // The system app-details screen is an action intent, so it is read straight from the queue
        // without building an activity.
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        click(view, "贵族设置");
        View noble = page(settings, NobleSetFragment.class).requireView();
        noble.findViewById(R.id.switch_hide_noble).performClick();
        // Hiding the noble badge is saved as 1.
        StandIns.waitFor(() -> Integer.valueOf(1).equals(setup(me, "set_hide_noble")));
        click(noble, "隐身");
        // The stealth row opens the same page-driven activity as the blacklist, with stealth_list
        // as its page.
        assertEquals("stealth_list", started(settings).getStringExtra("page"));
    }

    @Test
    public void accountSecurity() {
        // A phone bound at sign-up shows masked, and its row opens no bind page.
        Map<String, Object> bound = StandIns.signedIn("小刚", true);
        // The suffix is from 10000000 to 99999998, so the number always has 11 digits and changes
        // between runs.
        bound.put("user_phone", "138" + (10000000 + new Random().nextInt(89999999)));
        Activity first = settings(bound);
        click(first.getWindow().getDecorView(), "账号与安全");
        View shown = page(first, AccountSecurityFragment.class).requireView();
        // Masks the fourth to seventh digits: 13812345678 becomes 138****5678, as the screen shows
        // it.
        String masked = ((String) bound.get("user_phone")).replaceAll("^(\\d{3})\\d{4}", "$1****");
        click(shown, masked);
        // A null lookup proves that tapping a bound phone opened no bind page.
        assertEquals(null, find(((FragmentActivity) first).getSupportFragmentManager(), PhoneCompleteFragment.class));
        // Binding a phone by SMS.
        Map<String, Object> me = StandIns.signedIn("小明", true);
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        Activity settings = settings(me);
        click(settings.getWindow().getDecorView(), "账号与安全");
        View security = page(settings, AccountSecurityFragment.class).requireView();
        // An account with no phone shows the unbound row, which opens the bind page.
        click(security, "未绑定");
        View bind = page(settings, PhoneCompleteFragment.class).requireView();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(phone);
        click(bind, "获取验证码");
        ((EditText) bind.findViewById(R.id.edit_code)).setText(smsCode(phone));
        click(bind, "确定");
        // The new number shows masked as the first three digits, four stars and the digits from
        // index 7 on.
        StandIns.waitFor(() -> findText(security, phone.substring(0, 3) + "****" + phone.substring(7)) != null);
        assertEquals(phone, me.get("user_phone"));
        // Deleting the account logs out.
        click(security, "注销账号");
        click(page(settings, AccountDestroyFragment.class).requireView(), "申请注销");
        // The confirm dialog lives in the destroy fragment's child manager, under the tag
        // destroy_account.
        DialogFragment confirm = (DialogFragment) page(settings, AccountDestroyFragment.class).getChildFragmentManager().findFragmentByTag("destroy_account");
        click(confirm.getDialog().getWindow().getDecorView(), "确定");
        // delete_time on the account is the server's record of the deletion.
        StandIns.waitFor(() -> me.get("delete_time") != null);
        assertEquals(SLEntranceActivity.class.getName(), started(settings).getComponent().getClassName());
        // The stored token is removed from the shared preferences, which is how logging out is
        // proved beyond the entrance being restarted.
        assertEquals(null, settings.getSharedPreferences("com.belneza.sunshine.shared", 0).getString("USER_TOKEN_STORAGE", null));
    }

    @Test
    public void aboutAndInviter() {
        // The inviter is signed in first so that its user_code exists on the server for the bind
        // step.
        Map<String, Object> inviter = StandIns.signedIn("小刚", true);
        Map<String, Object> me = StandIns.signedIn("小红", false);
        Activity settings = settings(me);
        View view = settings.getWindow().getDecorView();
        click(view, "关于Sunshine");
        View about = page(settings, AboutFragment.class).requireView();
        assertTrue(StandIns.texts(about).contains("当前版本：v2.56.0"));
        click(about, "检查更新");
        // With no app_release setting the server reports no newer version.
        StandIns.waitFor(() -> findText(about, "当前已是最新版本") != null);
        click(about, "用户协议");
        // The agreement links open a started activity that carries the URL as an extra.
        assertEquals(AgreementHelper.USER_AGREEMENT_URL, started(settings).getStringExtra("url"));
        click(about, "隐私政策");
        assertEquals(AgreementHelper.PRIVACY_POLICY_URL, started(settings).getStringExtra("url"));
        // A newer version: the update dialog downloads the package and opens the installer.
        ApiServer api = StandIns.server();
        // The package bytes are served under uploads, matching the android_url below.
        api.store.files.put("sunshine-2.57.0.apk", new byte[]{1, 2, 3});
        // Version 2.57.0 is newer than the shown 2.56.0, so the next check finds an update;
        // force_enable 0 makes it optional.
        api.store.settings.put("app_release", ApiServer.map("id", "2", "version", "2.57.0", "force_enable", "0",
                "android_url", api.baseUrl() + "uploads/sunshine-2.57.0.apk", "ios_url", "", "description", List.of("修复问题"),
                "audit_version", List.of()));
        try {
            click(about, "检查更新");
            FragmentManager fm = page(settings, AboutFragment.class).getChildFragmentManager();
            // The update dialog is added without waiting for the click, so the test waits for its
            // tag.
            StandIns.waitFor(() -> fm.findFragmentByTag("app_update") != null);
            DialogFragment update = (DialogFragment) fm.findFragmentByTag("app_update");
            View dialog = update.getDialog().getWindow().getDecorView();
            assertTrue(StandIns.texts(dialog).containsAll(List.of("发现新版本v2.57.0", "修复问题")));
            click(dialog, "立即更新");
            Intent install = started(settings);
            // The installer intent is recognised by its APK MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Removed in finally so that no other test sees a pending update, even when an
            // assertion fails.
            api.store.settings.remove("app_release");
        }
        settings.onBackPressed();
        // My inviter, by the code: a wrong one is refused.
        click(view, "填写我的邀请人");
        View bind = page(settings, ShareBindFragment.class).requireView();
        ((EditText) bind.findViewById(R.id.edit_code)).setText("NOSUCH");
        click(bind, "确定");
        StandIns.waitFor(() -> "邀请码不存在".equals(toast()));
        ((EditText) bind.findViewById(R.id.edit_code)).setText((String) inviter.get("user_code"));
        click(bind, "确定");
        StandIns.waitFor(() -> "绑定成功".equals(toast()));
        // Binding stores the inviter's user_id as invite_user_id on this account.
        assertEquals(inviter.get("user_id"), me.get("invite_user_id"));
    }

    /** Types the passcode into the page or dialog and confirms it. */
    static void enter(View page, String code) {
        ((EditText) page.findViewById(R.id.input)).setText(code);
        // The same input id and confirm button serve both the setup page and the lock dialog, so
        // one helper covers both.
        click(page, "确定");
    }

    static String desc(View page) {
        // The desc line is the page's prompt, which changes with each step of setting a password.
        return ((TextView) page.findViewById(R.id.desc)).getText().toString();
    }

    @Test
    public void youthMode() {
        Map<String, Object> me = StandIns.signedIn("小明", true);
        Activity settings = settings(me);
        click(settings.getWindow().getDecorView(), "青少年模式");
        click(page(settings, YoungModeFragment.class).requireView(), "开启青少年模式");
        // The password twice; a different second entry is refused.
        View setup = page(settings, VerifyResult.class).requireView();
        assertEquals("请设置4位数字密码", desc(setup));
        enter(setup, "1234");
        assertEquals("请再次输入密码", desc(setup));
        enter(setup, "4321");
        // A second entry that differs from the first is refused and the page waits for a matching
        // one.
        assertEquals("两次输入的密码不一致！", toast());
        // The matching entry moves on to the guardian page.
        enter(setup, "1234");
        // The guardian's name and full ID.
        View guard = page(settings, IdentityVerifyFragment.class).requireView();
        ((EditText) guard.findViewById(R.id.input_name)).setText("张三");
        ((EditText) guard.findViewById(R.id.input_id)).setText("11010519491231002");
        // The ID has 17 characters here and is refused; the 18-character one with X is accepted.
        click(guard, "确定");
        assertEquals("请输入完整的身份证号码!", toast());
        ((EditText) guard.findViewById(R.id.input_id)).setText("11010519491231002X");
        click(guard, "确定");
        // The password turns the mode on: the lock shows.
        VerifyResult verify = page(settings, VerifyResult.class);
        // After the guardian step, a fresh VerifyResult asks for the password once more to turn
        // the mode on.
        assertEquals("请输入密码开启青少年模式", desc(verify.requireView()));
        enter(verify.requireView(), "1234");
        // The lock dialog, tagged yong_mode, is shown at once in VerifyResult's child manager.
        assertTrue(((DialogFragment) verify.getChildFragmentManager().findFragmentByTag("yong_mode")).getDialog().isShowing());
        // The next start is locked; a forgotten password is reset with the guardian's name and ID.
        HomeTabsActivity home = home(me);
        // The fragment in android.R.id.content holds the tabs, and its child manager holds the
        // lock dialog.
        FragmentManager tabs = home.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager();
        DialogFragment lock = (DialogFragment) tabs.findFragmentByTag("yong_mode");
        View lockView = lock.getDialog().getWindow().getDecorView();
        click(lockView, "忘记密码");
        // Forgot password starts a reset activity from the home screen.
        Activity reset = next(home);
        View resetView = reset.getWindow().getDecorView();
        ((EditText) resetView.findViewById(R.id.input_name)).setText("李四");
        ((EditText) resetView.findViewById(R.id.input_id)).setText("11010519491231002X");
        click(resetView, "确定");
        // The name 李四 does not match the guardian 张三 given at setup, so the check fails.
        assertEquals("信息验证不通过！", toast());
        ((EditText) resetView.findViewById(R.id.input_name)).setText("张三");
        // With the right name, the same page goes on to ask for the new password, entered twice
        // below.
        click(resetView, "确定");
        enter(resetView, "5678");
        enter(resetView, "5678");
        // Setting the new password finishes the reset activity and returns to the lock.
        assertTrue(reset.isFinishing());
        // Unlock: the old password no longer opens it.
        enter(lockView, "1234");
        // The old password 1234 no longer unlocks.
        assertEquals("密码不正确！", toast());
        enter(lockView, "5678");
        // Passes whether the dialog was dismissed or destroyed.
        assertFalse(lock.getDialog() != null && lock.getDialog().isShowing());
        // The default of true means only a stored false passes, so the key must have been written.
        assertFalse(home.getSharedPreferences("com.belneza.sunshine.shared", 0).getBoolean("YONG_MODE_ON", true));
    }

    /** The gallery hands back the picture, as PictureSelector does. */
    static void choose(String... paths) {
        // Path, real path and cut path are all set to the same file, so the app gets it whichever
        // field it reads.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            media.setCutPath(path);
            picked.add(media);
        }
        // Calls the result listener the app registered when it opened the gallery; without that
        // earlier opening there is no listener to call.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    @Test
    public void certification() {
        Map<String, Object> me = StandIns.signedIn("小红", false);
        // Camera and media permissions are granted up front so that no permission prompt stops the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        HomeTabsActivity home = home(me);
        click(meTab(home), "真人认证");
        // The controller is kept so that the certify screen can be cycled later and show its
        // updated state.
        ActivityController<CertifyActivity> certify = Robolectric.buildActivity(CertifyActivity.class, started(home)).setup();
        View view = certify.get().getWindow().getDecorView();
        // Real person: the face matches the avatar.
        view.findViewById(R.id.btn_real).performClick();
        Activity face = next(certify.get());
        click(face.getWindow().getDecorView(), "开始认证");
        // The latest dialog is the consent prompt shown after the start button.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已确认");
        StandIns.waitFor(face::isFinishing);
        // A user_identity of 2 marks real-person certification on the account.
        assertEquals("2", me.get("user_identity"));
        // Pause through resume makes the screen reload in onResume, and only after that does the
        // button read certified.
        certify.pause().stop().start().resume();
        assertEquals("已认证", ((TextView) view.findViewById(R.id.btn_real)).getText().toString());
        // Real name: the ID card's front is read (OCR), the face matches it.
        view.findViewById(R.id.btn_id).performClick();
        Activity id = next(certify.get());
        View idView = id.getWindow().getDecorView();
        // This setting is the OCR reply the server gives for the ID card's front.
        StandIns.server().store.settings.put("idcard_ocr", Map.of("Name", "王小红", "IdNum", "440304199001011233"));
        try {
            idView.findViewById(R.id.id_front).performClick();
            choose(picture("front.png"));
            // The ID number field filled from OCR shows the front was read.
            StandIns.waitFor(() -> "440304199001011233".equals(((TextView) idView.findViewById(R.id.idcard_number)).getText().toString()));
        } finally {
            // Removed in finally so that the OCR reply does not leak into other tests.
            StandIns.server().store.settings.remove("idcard_ocr");
        }
        // A one-second idle before a direct performClick, which does not go through click's own
        // idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idView.findViewById(R.id.id_back).performClick();
        choose(picture("back.png"));
        // backImageUrl is set once the back photo has been uploaded, and submitting before that
        // would go without it.
        StandIns.waitFor(() -> ((CertifyIDActivity) id).backImageUrl != null);
        click(idView, "提交认证");
        StandIns.waitFor(id::isFinishing);
        // Real-name approval sets user_realname to 2 and real_name to the OCR name.
        assertEquals(List.of("2", "王小红"), List.of(me.get("user_realname"), me.get("real_name")));
        certify.pause().stop().start().resume();
        assertEquals("已认证", ((TextView) view.findViewById(R.id.btn_id)).getText().toString());
    }

    /** The account's app posts to the server; returns the reply's data. */
    static Object post(Map<String, Object> account, String path, String... params) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(StandIns.server().baseUrl() + path).openConnection();
            // The token header is a new token for the account's user_id, so the request acts as
            // that account.
            http.setRequestProperty("token", StandIns.server().store.newToken(account.get("user_id")));
            http.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            // params are key, value pairs; for example content and "a b" give content=a+b, and an
            // odd count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // Any code other than 0 fails, and the whole reply is the failure message.
            assertEquals(reply.toString(), 0, reply.getInt("code"));
            return reply.get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and opens the square tab. */
    static HomeTabsActivity square(Map<String, Object> me) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReferenceGate.getInstance().count = 0;
        HomeTabsActivity home = home(me);
        // A second idle clears the double-tap gate after the login click path before the square
        // tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // R.id.moment is the square tab's button.
        home.findViewById(R.id.moment).performClick();
        StandIns.waitFor(() -> true);
        return home;
    }

    /** The list row that shows the text, scrolling down as a user does. */
    static View row(RecyclerView list, String text) {
        StandIns.waitFor(() -> {
            // Each round runs 300 ms of main-looper tasks so that loaded pages bind before the
            // rows are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            for (int i = 0; i < list.getChildCount(); i++) if (findText(list.getChildAt(i), text) != null) return true;
            // Net scroll is one pixel short of the list's height, so each screen overlaps the last
            // and no row at an edge is skipped.
            list.scrollBy(0, -1);
            list.scrollBy(0, list.getHeight());
            return false;
        });
        // Only attached children are searched, and null comes back if the row is no longer on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    static List<?> ids(Map<String, Object> account, String key) {
        // A missing key gives an empty list; a value that is not a List throws ClassCastException.
        return (List<?>) account.getOrDefault(key, List.of());
    }

    @Test
    public void square() {
        Map<String, Object> her = StandIns.signedIn("小红", false);
        Map<String, Object> me = StandIns.signedIn("小明", true);
        // 100 coins: a rose greeting costs 10 and the rose gift another 10, checked below as 90
        // and 80.
        me.put("user_gold", 100);
        post(me, "user-dynamic/publish-dynamic", "content", "我的第一条动态");
        // Twenty of her moments push the first one of his past the first page, so reaching it
        // needs a load of the next page.
        for (int i = 1; i <= 20; i++) post(her, "user-dynamic/publish-dynamic", "content", "动态" + i);
        HomeTabsActivity home = square(me);
        SquareAllFragment all = page(home, SquareAllFragment.class);
        RecyclerView list = all.recyclerView;
        row(list, "动态20");
        // Pull to refresh shows a newer moment; scrolling to the end loads the next page.
        post(her, "user-dynamic/publish-dynamic", "content", "刚刚发布");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(all.refreshLayout, "mListener")).onRefresh();
        // Waits for the refresh to finish before looking for the new moment.
        StandIns.waitFor(() -> !all.loading);
        row(list, "刚刚发布");
        View mine = row(list, "我的第一条动态");
        // Delete my own.
        mine.findViewById(R.id.btn_delete).performClick();
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("moment_delete");
        click(confirm.getDialog().getWindow().getDecorView(), "确认");
        // The delete is checked both on the server (no dynamics) and in the list.
        StandIns.waitFor(() -> ids(me, "dynamics").isEmpty() && findText(list, "我的第一条动态") == null);
        // Like and unlike.
        list.scrollToPosition(0);
        View hers = row(list, "刚刚发布");
        hers.findViewById(R.id.icon_like).performClick();
        // The row is looked up again each time because recycling can bind the moment to another
        // view.
        StandIns.waitFor(() -> "1".equals(((TextView) row(list, "刚刚发布").findViewById(R.id.text_like)).getText().toString()));
        // A like adds his user_id to the moment's like_ids on the server.
        assertEquals(List.of(me.get("user_id")), ((Map<?, ?>) ids(her, "dynamics").get(0)).get("like_ids"));
        row(list, "刚刚发布").findViewById(R.id.icon_like).performClick();
        StandIns.waitFor(() -> "0".equals(((TextView) row(list, "刚刚发布").findViewById(R.id.text_like)).getText().toString()));
        // Greet: a man's greeting is a rose.
        row(list, "刚刚发布").findViewById(R.id.btn_im).performClick();
        StandIns.waitFor(() -> ids(me, "greeted_ids").contains(her.get("user_id")));
        // A man's greeting sends a rose, taking 10 coins: 100 becomes 90.
        assertEquals(90, me.get("user_gold"));
        // Follow from the more menu.
        row(list, "刚刚发布").findViewById(R.id.btn_more).performClick();
        // The more menu is a dialog on the home screen's manager, tagged moment_more.
        DialogFragment more = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("moment_more");
        click(more.getDialog().getWindow().getDecorView(), "关注");
        StandIns.waitFor(() -> ids(me, "follow_ids").contains(her.get("user_id")));
        // Gift.
        row(list, "刚刚发布").findViewById(R.id.btn_gift).performClick();
        StandIns.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("gift") != null);
        // The gift dialog is reached by its tag, gift, once the wait has seen it added.
        GiftDialog gifts = (GiftDialog) home.getSupportFragmentManager().findFragmentByTag("gift");
        View giftList = gifts.getDialog().getWindow().getDecorView();
        StandIns.waitFor(() -> findText(giftList, "玫瑰") != null);
        click(giftList, "玫瑰");
        gifts.sendButton.performClick();
        // Sending the rose takes another 10 coins: 90 becomes 80.
        StandIns.waitFor(() -> ((Number) me.get("user_gold")).intValue() == 80);
        // The followed moments.
        page(home, SquareTabFragment.class).titleFollow.performClick();
        // After following her, her moment also appears in the followed list.
        row(page(home, SquareFollowFragment.class).recyclerView, "刚刚发布");
    }

    /** Opens the post page from the square tab's add button. */
    static Activity postPage(HomeTabsActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The add button on the square tab starts the post activity.
        page(home, SquareTabFragment.class).addButton.performClick();
        return next(home);
    }

    /** Taps the post page's add tile and the choice (图片 or 视频). */
    static void add(Activity post, String choice) {
        ((RecyclerView) post.findViewById(R.id.recycler_media)).getChildAt(0).performClick();
        // The choice of pictures or video is a dialog tagged image_select.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) post).getSupportFragmentManager().findFragmentByTag("image_select");
        click(dialog.getDialog().getWindow().getDecorView(), choice);
    }

    @Test
    public void postMoment() {
        Map<String, Object> me = StandIns.signedIn("小明", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        HomeTabsActivity home = square(me);
        Activity post = postPage(home);
        View view = post.getWindow().getDecorView();
        // An empty moment is not sent.
        click(view, "发布");
        // Posting with no text or media keeps the page open.
        assertFalse(post.isFinishing());
        // Text and nine pictures: the add tile goes.
        add(post, "图片");
        String[] pictures = new String[9];
        for (int i = 0; i < 9; i++) pictures[i] = picture("m" + i + ".png");
        choose(pictures);
        RecyclerView media = view.findViewById(R.id.recycler_media);
        // Nine items and no tenth means the add tile is gone once nine pictures are chosen.
        StandIns.waitFor(() -> media.getAdapter().getItemCount() == 9);
        ((EditText) view.findViewById(R.id.edit)).setText("周末去爬山");
        click(view, "发布");
        StandIns.waitFor(post::isFinishing);
        // The newest moment is at index 0 of the account's dynamics.
        Map<?, ?> moment = (Map<?, ?>) ids(me, "dynamics").get(0);
        assertEquals("周末去爬山", moment.get("content"));
        assertEquals(9, ((List<?>) moment.get("pic")).size());
        // One video, its first frame as the cover.
        Activity second = postPage(home);
        add(second, "视频");
        File video = new File(second.getCacheDir(), "clip.mp4");
        try {
            // A 2000-byte file, matching the size set on the clip below.
            Files.write(video.toPath(), new byte[2000]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Registers a 72×128 frame for this path at time 1, so the app can take a cover from the
        // clip.
        ShadowMediaMetadataRetriever.addFrame(second, Uri.parse(video.getPath()), 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        LocalMedia clip = new LocalMedia();
        clip.setPath(video.getPath());
        clip.setRealPath(video.getPath());
        clip.setMimeType("video/mp4");
        clip.setSize(2000);
        // A clip shorter than half a second counts as one second.
        clip.setDuration(300);
        // Width and height come back in the cover URL as w=720&h=1280, checked at the end.
        clip.setWidth(720);
        clip.setHeight(1280);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(clip)));
        // Sent once the video and its cover are uploaded.
        StandIns.waitFor(() -> !((MomentPostActivity) second).mediaItems.get(0).loading);
        click(second.getWindow().getDecorView(), "发布");
        StandIns.waitFor(second::isFinishing);
        Map<?, ?> sent = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ids(me, "dynamics").get(0)).get("video")).get(0);
        // The sent entry holds the video's .mp4 address and a JPEG cover with the clip's size.
        assertTrue(sent.get("video").toString().endsWith(".mp4") && sent.get("cover").toString().contains(".jpeg?w=720&h=1280"));
    }

    @Test
    public void report() {
        Map<String, Object> her = StandIns.signedIn("小红", false);
        Map<String, Object> me = StandIns.signedIn("小明", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        post(her, "user-dynamic/publish-dynamic", "content", "加我微信领红包");
        HomeTabsActivity home = square(me);
        // Opens the moment's more menu to report it.
        row(page(home, SquareAllFragment.class).recyclerView, "加我微信领红包").findViewById(R.id.btn_more).performClick();
        DialogFragment more = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("moment_more");
        click(more.getDialog().getWindow().getDecorView(), "举报");
        Activity report = next(home);
        View view = report.getWindow().getDecorView();
        // A reason and a text are needed.
        click(view, "提交");
        // Submitting with no reason chosen is refused first.
        assertEquals("至少选择一种举报类型！", toast());
        click(view, "广告");
        click(view, "提交");
        // With a reason but no text it is refused next.
        assertEquals("请先完善举报内容描述！", toast());
        ((EditText) view.findViewById(R.id.input)).setText("发广告骗钱");
        // card_1 is the first image slot, which opens the gallery for proof.
        view.findViewById(R.id.card_1).performClick();
        choose(picture("proof.png"));
        // imagePaths holds one path once the picture is added.
        StandIns.waitFor(() -> ((ReportActivity) report).imagePaths.size() == 1);
        click(view, "提交");
        StandIns.waitFor(report::isFinishing);
        // The user, from the chat's more page.
        row(page(home, SquareAllFragment.class).recyclerView, "加我微信领红包").findViewById(R.id.avatar).performClick();
        Activity user = next(home);
        click(user.getWindow().getDecorView(), "私信");
        Activity chat = next(user);
        chat.findViewById(R.id.btn_more).performClick();
        Activity target = next(chat);
        click(target.getWindow().getDecorView(), "举报");
        Activity second = next(target);
        View form = second.getWindow().getDecorView();
        click(form, "诈骗");
        ((EditText) form.findViewById(R.id.input)).setText("骗我充值");
        click(form, "提交");
        StandIns.waitFor(second::isFinishing);
        // report-list returns the reports as a JSON array, read here as the reporter.
        JSONArray reports = (JSONArray) post(me, "user-report/report-list");
        try {
            // The newest report comes first: the user report from the chat, type 1 with reason 5
            // and its text.
            assertEquals(List.of("1", "5", "骗我充值"), List.of(reports.getJSONObject(0).get("type"), reports.getJSONObject(0).get("reason_type"),
                    reports.getJSONObject(0).get("reason_content")));
            // Then the moment report, type 2 with reason 3 and one image; reason_images is itself
            // a JSON array string.
            assertEquals(List.of("2", "3", "1"), List.of(reports.getJSONObject(1).get("type"), reports.getJSONObject(1).get("reason_type"),
                    String.valueOf(new JSONArray(reports.getJSONObject(1).getString("reason_images")).length())));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    static void allOffline() {
        // Holds the store's monitor while looping, so code that also synchronizes on the store
        // cannot change accounts halfway through.
        synchronized (StandIns.server().store) {
            // 2 marks an account offline; accounts signed in after this are the only ones online.
            for (Map<String, Object> account : StandIns.server().store.accounts.values()) account.put("user_apponline", "2");
        }
    }

    @Test
    public void greetings() {
        // One-key accost: at a man's start, the online women he has not greeted.
        allOffline();
        Map<String, Object> hong = StandIns.signedIn("小红", false);
        Map<String, Object> qiang = StandIns.signedIn("小强", true);
        Map<String, Object> gang = StandIns.signedIn("小刚", true);
        HomeTabsActivity home = home(gang);
        FragmentManager tabs = home.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager();
        // At a man's start the fate_in_today dialog offers the one-key greeting.
        StandIns.waitFor(() -> tabs.findFragmentByTag("fate_in_today") != null);
        ((DialogFragment) tabs.findFragmentByTag("fate_in_today")).getDialog().findViewById(R.id.btn_confirm).performClick();
        // Only 小红 is greeted: 小强 is a man and every earlier account was set offline.
        StandIns.waitFor(() -> ids(gang, "greeted_ids").equals(List.of(hong.get("user_id"))));
        // A real-person woman with an approved greeting pokes from the online list for free.
        Map<String, Object> li = StandIns.signedIn("小丽", false);
        // user_identity 2 marks her as a real person, which the free poke needs along with an
        // approved greeting.
        li.put("user_identity", "2");
        li.put("user_gold", 10);
        // Adds her greeting words so that she has one to send.
        post(li, "user/greet-add", "type", "1", "words", "你好呀");
        HomeTabsActivity hers = home(li);
        RecyclerView online = hers.findViewById(R.id.recycleview_destiny_online);
        // Pokes 小刚 from the online list at her home screen, with no coin asked for.
        row(online, "小刚").findViewById(R.id.btn_im).performClick();
        StandIns.waitFor(() -> ids(li, "greeted_ids").contains(gang.get("user_id")));
        // Her free pokes used up: a moment's greeting costs a coin.
        li.put("poke_date", java.time.LocalDate.now().toString());
        li.put("poke_count", 20);
        post(qiang, "user-dynamic/publish-dynamic", "content", "周末一起看电影");
        HomeTabsActivity square = square(li);
        row(page(square, SquareAllFragment.class).recyclerView, "周末一起看电影").findViewById(R.id.btn_im).performClick();
        // With no free pokes left, a coin prompt tagged one_coin_check opens.
        StandIns.waitFor(() -> square.getSupportFragmentManager().findFragmentByTag("one_coin_check") != null);
        View coin = ((DialogFragment) square.getSupportFragmentManager().findFragmentByTag("one_coin_check")).getDialog().getWindow().getDecorView();
        assertTrue(StandIns.texts(coin).contains("当前时段免费招呼次数已用完，是否花费1金币进行打招呼？"));
        click(coin, "确定");
        StandIns.waitFor(() -> ids(li, "greeted_ids").contains(qiang.get("user_id")));
        // The greeting cost one coin: 10 becomes 9.
        assertEquals(9, li.get("user_gold"));
    }
}
