/*
 * Wraps one private SharedPreferences file, named by NAME, with typed get and put helpers. Every
 * call looks the file up again from the context. Writes use apply, so they return at once and
 * reach disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that the one-key login SDK and the device id lookup keep across starts, in one
 * preferences file.
 */
public final class DeviceInfoStore {
    /**
     * Changing this name would point every helper at a different, empty file.
     */
    public static final String NAME = "shanyan_share_data";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply does not report failures, but a read made right after it sees the new value in
        // memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
