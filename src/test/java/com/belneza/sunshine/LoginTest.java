package com.belneza.sunshine;

import static com.belneza.sunshine.StandIns.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.entrance.LoginActivity;
import com.belneza.sunshine.entrance.LoginFragment;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.entrance.LoginMiddleActivity;
import com.belneza.sunshine.entrance.LoginPhoneActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.settings.SettingsActivity;
import com.belneza.sunshine.wxapi.WXEntryActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.tencent.mm.WeChatApp;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.click.HomeFragment;
import app.dialog3.SecondConfirmDialog;
import app.entrance.UserStandardFragment;
import app.login2.AuthState;
import app.login2.LoginSdk;
import app.login2.OperatorInfoHolder;
import app.toast.ToastMessage;
import app.ui.binding.ButtonListBinding;
import app.ui.binding.HomePageBinding;

/**
 * Getting in: consent, phone login, registration, auto-login, WeChat / QQ / one-key
 * login, the hidden settings page and logout, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void fresh() {
        StandIns.server();
        User user = User.getInstance();
        user.token = "";
        user.inviterId = null;
        user.lastLoginTime = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The one-key SDK keeps the SIM's carrier, the carrier SDK (with its application) and when it
     * last opened an auth page for the process; each test has its own application and SIM. A
     * number request that a test started (the entrance's) ends within that test.
     */
    @After
    public void forgetSim() {
        StandIns.waitFor(() -> !AuthState.requestRunning.get());
        OperatorInfoHolder.operatorName = null;
        ReflectionHelpers.setStaticField(GenAuthnHelper.class, "instance", null);
        AuthState.phoneInfoStatus.set(0);
        LoginSdk.lastAuthPageTime = 0;
    }

    /**
     * Waits for the app to start an activity of cls and starts it.
     */
    static <T extends Activity> T open(Class<T> cls) {
        Intent[] found = new Intent[1];
        StandIns.waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    static void consented() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE)
                .edit().putString("PRIVACY_AGREE_INFO", "agree").commit();
    }

    /**
     * From the start to the login page with the privacy box ticked.
     */
    static LoginFragment loginPage() {
        consented();
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        LoginActivity login = open(LoginActivity.class);
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.login_fragment);
        fragment.privacyCheckBox.setChecked(true);
        return fragment;
    }

    static String smsCode(String phone) {
        String prefix = "sms code for " + phone + ": ";
        StandIns.waitFor(() -> new ArrayList<>(ApiServer.LOG).stream().anyMatch(l -> l.startsWith(prefix)));
        String code = null;
        for (String line : new ArrayList<>(ApiServer.LOG)) if (line.startsWith(prefix)) code = line.substring(prefix.length());
        return code;
    }

    /**
     * From the login page to the phone page, with the code sent to phone.
     */
    static LoginPhoneActivity phonePage(String phone) {
        loginPage().requireView().findViewById(R.id.login_by_phone).performClick();
        LoginPhoneActivity page = open(LoginPhoneActivity.class);
        page.phoneInput.setText(phone);
        page.sendCodeButton.performClick();
        return page;
    }

    @Test
    public void consentAgreeGoesOnDisagreeLeaves() {
        SLEntranceActivity first = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        DialogFragment privacy = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("privacy");
        privacy.getDialog().findViewById(R.id.btn_privacy_cancel).performClick();
        Intent home = shadowOf(first).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        SLEntranceActivity second = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        privacy = (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("privacy");
        privacy.getDialog().findViewById(R.id.btn_privacy_confirm).performClick();
        assertEquals("agree", second.preferences.getString("PRIVACY_AGREE_INFO", ""));
        assertNotNull(open(LoginActivity.class));
    }

    @Test
    public void phoneLoginWithCountdownAndWrongCodeRefused() {
        Map<String, Object> account = StandIns.server().store.newAccount();
        account.put("user_name", "阿明");
        account.put("user_phone", "13900001234");
        LoginPhoneActivity page = phonePage("13900001234");
        String code = smsCode("13900001234");
        StandIns.waitFor(() -> page.codeSending);
        assertEquals("验证码发送成功!", toast());
        assertEquals("59s", page.sendCodeButton.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("56s", page.sendCodeButton.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", page.sendCodeButton.getText().toString());
        assertFalse(page.codeSending);

        page.codeInput.setText(code.equals("1111") ? "2222" : "1111");
        StandIns.waitFor(() -> "验证码错误".equals(toast()));
        page.codeInput.setText(code);
        open(HomeTabsActivity.class);
        assertEquals(account.get("user_id"), User.getInstance().userId);
    }

    @Test
    public void registrationOfNewUser() {
        Map<String, Object> inviter = StandIns.server().store.newAccount();
        LoginGenderActivity page = genderPage("13700005678");
        String nickname = page.nicknameInput.getText().toString();
        String avatar = page.avatarUrl;
        page.ageInput.performClick();
        WheelView wheel = ((OptionPicker) ShadowDialog.getLatestDialog()).getWheelView();
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ClassParameter.from(int.class, 8), ClassParameter.from(boolean.class, true));
        assertEquals("25", page.ageInput.getText().toString());
        page.inviteInput.setText(inviter.get("user_code").toString());
        click(page, "进入Sunshine");
        open(HomeTabsActivity.class);
        Map<String, Object> account = StandIns.server().store.findAccount("user_phone", "13700005678");
        assertEquals(nickname, account.get("user_name"));
        assertEquals(avatar, account.get("user_avatar"));
        assertEquals("1", account.get("user_gender"));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 25) + "-01-01", account.get("user_birthday"));
        assertEquals(inviter.get("user_id"), account.get("invite_user_id"));
    }

    @Test
    public void registrationRefusesWrongInviteCodeAndFemaleWithoutOwnAvatar() {
        LoginGenderActivity page = genderPage("13700005679");
        page.ageInput.setText("30");
        page.femaleButton.performClick();
        click(page, "进入Sunshine");
        assertEquals("请更换头像!", toast());
        page.maleButton.performClick();
        page.inviteInput.setText("NOSUCH");
        click(page, "进入Sunshine");
        StandIns.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("invite_code") != null);
        SecondConfirmDialog dialog = (SecondConfirmDialog) page.getSupportFragmentManager().findFragmentByTag("invite_code");
        assertEquals("邀请码不存在，是否修改？", dialog.titleText.getText().toString());
        assertNull(StandIns.server().store.findAccount("user_phone", "13700005679"));
    }

    @Test
    public void autoLoginWithStoredToken() {
        StandIns.signedIn("小王", true);
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        open(HomeTabsActivity.class);
        assertEquals("小王", User.getInstance().userName);

        RuntimeEnvironment.getApplication().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE)
                .edit().putString("USER_TOKEN_STORAGE", "stale").commit();
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        assertNotNull(open(LoginActivity.class));
    }

    @Test
    public void weChatLogin() {
        loginPage().weixinButton.performClick();
        WeChatApp.answerLogin(RuntimeEnvironment.getApplication(), "wx20240001");
        open(WXEntryActivity.class);
        LoginGenderActivity page = open(LoginGenderActivity.class);
        StandIns.waitFor(() -> page.nicknameInput.getText().toString().equals("微信用户0001"));
    }

    @Test
    public void qqLogin() {
        loginPage().qqButton.performClick();
        LoginMiddleActivity middle = open(LoginMiddleActivity.class);
        Intent authorize = shadowOf(middle).getNextStartedActivityForResult().intent;
        shadowOf(middle).receiveResult(authorize, Activity.RESULT_OK, Tencent.loginAnswer("123456789"));
        LoginGenderActivity page = open(LoginGenderActivity.class);
        StandIns.waitFor(() -> page.nicknameInput.getText().toString().equals("QQ用户6789"));
    }

    @Test
    public void oneKeyLoginWithChinaMobileSim() {
        oneKeyLoginWith("46000", "13600002222", GenLoginAuthActivity.class, "中国移动");
    }

    @Test
    public void oneKeyLoginWithChinaUnicomSim() {
        oneKeyLoginWith("46001", "13100003333", ShanYanOneKeyActivity.class, "中国联通");
    }

    @Test
    public void oneKeyLoginWithChinaTelecomSim() {
        oneKeyLoginWith("46003", "18900004444", ShanYanOneKeyActivity.class, "中国电信");
    }

    /**
     * From the start, with the SIM of a carrier (its operator code) holding an account's number,
     * through that carrier's auth page into the account.
     */
    void oneKeyLoginWith(String simOperator, String phone, Class<? extends Activity> page, String carrier) {
        Map<String, Object> account = StandIns.server().store.newAccount();
        account.put("user_phone", phone);
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator(simOperator);
        shadowOf(telephony).setLine1Number(phone);
        forgetSim();
        consented();
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        Activity auth = open(page);
        List<String> texts = StandIns.texts(auth.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(GenAuthnHelper.mask(phone)) && texts.contains(carrier + "提供认证服务"));
        click(auth, "本机号码一键登录");
        open(HomeTabsActivity.class);
        assertEquals(account.get("user_id"), User.getInstance().userId);
    }

    @Test
    public void hiddenSettingsAfterSevenTaps() {
        loginPage().requireView().findViewById(R.id.login_by_phone).performClick();
        LoginPhoneActivity page = open(LoginPhoneActivity.class);
        View title = page.findViewById(R.id.btn_hidden);
        for (int i = 0; i < 7; i++) title.performClick();
        StaticContentActivity hidden = open(StaticContentActivity.class);
        SwitchCompat test = hidden.findViewById(R.id.hidden_test_switch);
        test.performClick();
        assertEquals("yes", hidden.getSharedPreferences("com.belneza.sunshine.shared", 0).getString("IN_DEV", ""));
    }

    @Test
    public void logoutReturnsToEntrance() {
        StandIns.signedIn("小李", true);
        Robolectric.buildActivity(SLEntranceActivity.class).setup();
        HomeTabsActivity home = open(HomeTabsActivity.class);
        home.findViewById(R.id.user).performClick();
        StandIns.waitFor(() -> true);
        HomeFragment tabs = (HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        UserStandardFragment me = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (f instanceof UserStandardFragment) me = (UserStandardFragment) f;
        ((HomePageBinding) me.binding).sectionFourteen.performClick();
        SettingsActivity settings = open(SettingsActivity.class);
        ((ButtonListBinding) settings.binding).actionButton.performClick();
        SecondConfirmDialog dialog = (SecondConfirmDialog) settings.getSupportFragmentManager().findFragmentByTag("logout-f");
        dialog.leftButton.performClick();
        open(SLEntranceActivity.class);
        assertEquals("", settings.getSharedPreferences("com.belneza.sunshine.shared", 0).getString("USER_TOKEN_STORAGE", ""));
    }

    /**
     * Clicks the view of the activity that shows text.
     */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        StandIns.waitFor(() -> true);
    }

    /**
     * A new phone number logged in by SMS: the registration page with its suggestions loaded.
     */
    static LoginGenderActivity genderPage(String phone) {
        LoginPhoneActivity phonePage = phonePage(phone);
        phonePage.codeInput.setText(smsCode(phone));
        LoginGenderActivity page = open(LoginGenderActivity.class);
        StandIns.waitFor(() -> page.avatarUrl != null && page.nicknameInput.length() > 0);
        return page;
    }
}
