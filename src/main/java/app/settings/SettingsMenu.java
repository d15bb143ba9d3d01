/*
 * Holds two parallel fixed lists of settings entries, in which a title and its key share an index;
 * for example, index 7 pairs the "关于" title built from app_name with "about_app".
 */
package app.settings;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;

import java.util.Arrays;
import java.util.List;

/** 设置入口菜单 */
public final class SettingsMenu {

    public String title;
    public String summary;

    /**
     * Built when the class loads, so MainApplication.appContext must already exist.
     */
    public static final List<String> SETTINGS_TITLES = Arrays.asList("账号与安全", "新消息通知", "隐私设置", "用户设置", "系统权限设置"
        , "青少年模式", "贵族设置", String.format("关于%s", MainApplication.appContext.getString(R.string.app_name)), "填写我的邀请人");

    /**
     * Both lists have nine entries, so any change has to keep their lengths and order aligned.
     * Arrays.asList returns fixed-size lists, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> SETTINGS_KEYS = Arrays.asList("account_security", "new_message", "privacy_set", "user_set", "system_set", "yong_mode", "noble_set", "about_app", "bind_invitation");
}
