package com.belneza.sunshine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belneza.sunshine.user.settings.SettingsActivity;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class HomeDbgTest {
    @Test public void a() { run(); }
    @Test public void b() { run(); }
    @Test public void c() { run(); }
    @Test public void d() { run(); }
    @Test public void e() { run(); }
    @Test public void f() { run(); }

    void run() {
        for (int i = 0; i < 3; i++) {
            HomeTabsActivity home = HomeTest.home("Ola" + i, false);
            HomeTest.click(home.findViewById(R.id.user));
            HomeTest.tap(home.getWindow().getDecorView(), "设置");
            SettingsActivity settings = HomeTest.next(home, SettingsActivity.class);
            HomeTest.tap(settings.getWindow().getDecorView(), "用户设置");
            long t = System.currentTimeMillis();
            try {
                HomeTest.until(() -> settings.findViewById(R.id.onlineNotifyV) != null && settings.findViewById(R.id.onlineNotifyV).getVisibility() == View.VISIBLE);
            } catch (AssertionError e) {
                app.settings2.UserSettingsFragment f = HomeTest.find(settings.getSupportFragmentManager(), app.settings2.UserSettingsFragment.class);
                System.out.println("DBGFAIL " + i + " frag=" + f + " flags=" + (f == null ? "" : f.blackListEnabled + "/" + f.onlineNotifyEnabled) + " vip=" + com.belneza.sunshine.singleton.User.getInstance().vipId + " texts=" + StandIns.texts(settings.getWindow().getDecorView()));
                throw e;
            }
        }
    }
}
