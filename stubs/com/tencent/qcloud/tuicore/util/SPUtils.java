// Stand-in for TUICore's SPUtils (com.tencent.qcloud.tuicore.util), not served: a named SharedPreferences of the
// context TUILogin got; empty before login.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.TUILogin;

public class SPUtils {

    public final String name;

    SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public String getString(String key, String defaultValue) {
        Context context = TUILogin.getAppContext();
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }
}
