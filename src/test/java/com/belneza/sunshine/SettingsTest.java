package com.belneza.sunshine;

import static com.belneza.sunshine.ProfileTest.click;
import static com.belneza.sunshine.ProfileTest.findText;
import static com.belneza.sunshine.ProfileTest.home;
import static com.belneza.sunshine.ProfileTest.meTab;
import static com.belneza.sunshine.ProfileTest.next;
import static com.belneza.sunshine.ProfileTest.pick;
import static com.belneza.sunshine.ProfileTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.settings2.MessageNoticeFragment;
import app.settings2.PrivacySettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Issue 10: settings, youth mode, certification, moments and reports, each from the app's start after login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Logs in and opens the settings from the me tab. */
    static Activity settings(Map<String, Object> me) {
        HomeTabsActivity home = home(me);
        click(meTab(home).requireView(), "设置");
        return next(home);
    }

    /** The switches the server keeps for the account. */
    static Object setup(Map<String, Object> account, String key) {
        Object setup = account.get("user_setup");
        return setup instanceof Map ? ((Map<?, ?>) setup).get(key) : null;
    }

    static <T extends Fragment> T page(Activity settings, Class<T> type) {
        StandIns.waitFor(() -> ProfileTest.find(settings, type) != null && ProfileTest.find(settings, type).getView() != null);
        return ProfileTest.find(settings, type);
    }

    @Test
    public void settingsPages() {
        Map<String, Object> me = StandIns.signedIn("小红", false);
        me.put("charm_exp", 600);
        Activity settings = settings(me);
        View view = settings.getWindow().getDecorView();
        System.out.println("TEXTS " + StandIns.texts(view));
        // New-message notices.
        click(view, "新消息通知");
        MessageNoticeFragment notice = page(settings, MessageNoticeFragment.class);
        SwitchCompat voice = notice.requireView().findViewById(R.id.switch_voice);
        StandIns.waitFor(() -> voice.isChecked());
        voice.performClick();
        StandIns.waitFor(() -> Integer.valueOf(0).equals(setup(me, "new_message_voice")));
        settings.onBackPressed();
        // Privacy: a switch is saved; one the server refuses flips back.
        click(view, "隐私设置");
        PrivacySettingsFragment privacy = page(settings, PrivacySettingsFragment.class);
        StandIns.waitFor(() -> privacy.settingsLoaded);
        privacy.binding.wealthSwitch.performClick();
        StandIns.waitFor(() -> Integer.valueOf(2).equals(setup(me, "wealth_charm_switch")));
        privacy.binding.invisibleSwitch.performClick();
        StandIns.waitFor(() -> "您还没有此权限，请开通相关贵族".equals(toast()));
        StandIns.waitFor(() -> !privacy.binding.invisibleSwitch.isChecked());
        assertEquals(0, setup(me, "set_login_invisible"));
        // Chat prices.
        click(privacy.requireView(), "金币调价");
        Activity prices = next(settings);
        View priceView = prices.getWindow().getDecorView();
        StandIns.waitFor(() -> findText(priceView, "60金币/分钟") != null);
        // Video: 200 needs charm level 4 and is refused; 150 (level 2) is saved.
        click(priceView, "视频通话");
        app.settings2.PriceSetFragment pf = ProfileTest.find(prices, app.settings2.PriceSetFragment.class);
        System.out.println("OPTS " + pf.videoOptions.size() + " " + pf.videoEnabled + " " + pf.charmLevel + " " + pf.selectedIndex);
        System.out.println("DLG " + StandIns.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        pick(3);
        System.out.println("TOAST " + toast());
        assertEquals("魅力等级不足!", toast());
        click(priceView, "视频通话");
        pick(2);
        StandIns.waitFor(() -> findText(priceView, "150金币/分钟") != null);
        assertEquals(Map.of("price", 150), ((Map<?, ?>) me.get("user_price")).get("im-video"));
        prices.finish();
        settings.onBackPressed();
        System.out.println("TEXTS " + StandIns.texts(view));
    }
}
