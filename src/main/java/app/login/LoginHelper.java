/*
 * Login helpers built around the User singleton. One parses a login reply into User, one builds a
 * key-sorted map of device details, and two start either the home tabs or the gender-selection
 * screen as a fresh task. buildDeviceInfo combines identifiers already stored on User with build
 * fields, a Wi-Fi MAC address and, below API 29 when phone-state permission is granted, an IMEI.
 * The methods are static and share no state other than User.
 */
package app.login;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.belneza.sunshine.HomeTabsActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONObject;

public final class LoginHelper {

    /**
     * Returns false and stores regiest_token in user.ratingId when the reply has that token but no
     * user_id. Any other reply, including one with both keys, is copied into User and returns
     * true. JSON exceptions are passed to the caller.
     */
    public static boolean handleLoginResponse(JSONObject json) throws Exception {
        User user = User.getInstance();
        // A registration token without a user id means sign-up is not finished yet
        if (json.has("regiest_token") && !json.has("user_id")) {
            user.ratingId = json.getString("regiest_token");
            return false;
        }
        user.updateFromJson(json);
        return true;
    }

    public static TreeMap<String, Object> buildDeviceInfo(Context ctx) {
        User user = User.getInstance();
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("ishumei_id", user.clientVersion);
        String regionCode = user.regionCode;
        // An empty region code is replaced with the fixed TIANMI_YINGYONGBAO value; a null region
        // code would throw NullPointerException at length().
        if (regionCode.length() == 0) regionCode = "TIANMI_YINGYONGBAO";
        map.put("platform", regionCode);
        map.put("device_id", user.deviceId);
        // device_id and androidid both carry user.deviceId.
        map.put("androidid", user.deviceId);
        map.put("app_model", Build.MODEL);
        map.put("a_version", Build.VERSION.SDK_INT);
        map.put("a_release", Build.VERSION.RELEASE);
        map.put("brand", Build.BRAND);
        map.put("type", Build.TYPE);

        // Without a context the mac key is still present, with an empty string as its value.
        String macAddress = "";
        if (ctx != null) {
            macAddress = fetchMacAddress(ctx);
        }
        map.put("mac", macAddress);

        String deviceId = "";
        // The IMEI is read only below API 29 with READ_PHONE_STATE granted; in every other case
        // imei stays an empty string.
        if (Build.VERSION.SDK_INT < 29 && ctx != null &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Class<?> cls = tm.getClass();
                // getImei(int) is found by reflection and called for slots 0 and 1. If that
                // throws, the single-value getDeviceId is used instead.
                Method method = cls.getMethod("getImei", int.class);
                String first = (String) method.invoke(tm, 0);
                String second = (String) method.invoke(tm, 1);
                // With two slots, take the lexicographically smaller IMEI
                if (!TextUtils.isEmpty(second)) {
                    if (!TextUtils.isEmpty(first)) {
                        deviceId = first.compareTo(second) > 0 ? second : first;
                    }
                } else {
                    deviceId = first;
                }
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = tm.getDeviceId();
            }
        }
        map.put("imei", deviceId);
        // The oaid key takes user.imei, while the imei key holds the value read above.
        map.put("oaid", user.imei);
        map.put("active_app", User.getInstance().sortWeight);
        return map;
    }

    /**
     * Starts from the MAC address reported by WifiManager's connection info. With INTERNET
     * permission, it then replaces that value from an interface named wlan0 if one exists, and a
     * wlan0 with no hardware address gives an empty string. Exceptions during the interface scan
     * are swallowed, leaving the last value found.
     */
    private static String fetchMacAddress(Context ctx) {
        String mac = "";
        WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm != null ? wm.getConnectionInfo() : null;
        if (wi != null) {
            mac = wi.getMacAddress();
        }
        if (ctx.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            try {
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                    byte[] bytes = intf.getHardwareAddress();
                    if (bytes == null) {
                        mac = "";
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : bytes) {
                            // Each byte becomes two upper-case hex digits plus a colon, and the
                            // trailing colon is then removed: the bytes 0x0A and 0xFF give 0A:FF.
                            sb.append(String.format("%02X:", b));
                        }
                        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                        mac = sb.toString();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return mac;
    }

    public static void startHomeTabs(Context context) {
        User.getInstance().isVideoEnabled = true;
        Intent intent = new Intent(context, HomeTabsActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the home tabs become its
        // only activity. The launch uses a fade-in and fade-out animation, and any exception from
        // starting it is ignored.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out);
        try {
            Bundle opts = options.toBundle();
            ContextCompat.startActivity(context, intent, opts);
        } catch (Exception ignored) {
        }
    }

    public static void startLoginGender(Context context) {
        Intent intent = new Intent(context, LoginGenderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses the same task-clearing flags, but starts directly, with no custom animation and no
        // exception handling.
        context.startActivity(intent);
    }
}
