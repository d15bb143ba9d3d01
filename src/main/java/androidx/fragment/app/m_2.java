/*
 * Static helpers shared by many screens. They show toasts through ToastManager, passing either 0
 * or half the screen width from i as its second argument. They convert dp to px, rounding to the
 * nearest pixel, and build time texts with f and h. They also turn a map into a query string, open
 * the web page screen and join strings. Nothing here keeps state, and the toast methods that take
 * no context use MainApplication.appContext.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.common.activity.WebviewActivity;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import app.toast.ToastManager;

/**
 * App helpers shared by the screens: toasts, sizes, time texts, query strings and web pages.
 */
public class m_2 {

    /**
     * A long toast.
     */
    public static void C(Context context, String message) {
        ToastManager.show(Toast.LENGTH_LONG, 0, context, message);
    }

    /**
     * A long toast on the application context.
     */
    public static void D(String message) {
        C(MainApplication.appContext, message);
    }

    /**
     * A short toast.
     */
    public static void E(Context context, String message) {
        ToastManager.show(Toast.LENGTH_SHORT, 0, context, message);
    }

    /**
     * A short toast on the application context.
     */
    public static void F(String message) {
        E(MainApplication.appContext, message);
    }

    /**
     * A short toast in the middle of the screen.
     */
    public static void G(Context context, String message) {
        // Passes half the screen width in px from i as the second argument, where C and E pass 0;
        // on a 1080 px wide screen that is 540.
        ToastManager.show(Toast.LENGTH_SHORT, i(context) / 2, context, message);
    }

    /**
     * A long toast in the middle of the screen, on the application context.
     */
    public static void H(String message) {
        ToastManager.show(Toast.LENGTH_LONG, i(MainApplication.appContext) / 2, MainApplication.appContext, message);
    }

    /**
     * dp to px with the system density.
     */
    public static int d(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative results: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28. Uses the system display metrics, not
        // those of any context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to px with the context's density.
     */
    public static int e(Context context, float dp) {
        // Same rounding as d, but with the density of the given context's resources.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * minutes set: seconds as "mm:ss"; else the number itself padded to two digits, such as "06".
     */
    public static String f(int value, boolean minutes) {
        if (minutes) {
            // Splits the seconds into minutes and seconds and pads each part: 125 gives f(2) + ":"
            // + f(5), so "02:05". Minutes are not capped at 59, so 6000 gives "100:00".
            return f(value / 60, false) + ":" + f(value % 60, false);
        }
        // The fixed locale keeps ASCII digits whatever the device locale is; %02d only pads, so 7
        // gives "07" and 123 stays "123".
        return String.format(Locale.CHINA, "%02d", value);
    }

    /**
     * The length of a voice clip, such as 8".
     */
    public static String g(int seconds) {
        return seconds + "\"";
    }

    /**
     * A call's duration: "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String h(int seconds) {
        // From 3600 on, the hours are split off and the rest goes through f: 3725 gives "01" + ":"
        // + f(125, true), so "01:02:05"; 3599 gives "59:59".
        return seconds < 3600 ? f(seconds, true) : f(seconds / 3600, false) + ":" + f(seconds % 3600, true);
    }

    /**
     * The screen width in px.
     */
    public static int i(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The status bar height in px.
     */
    public static int j(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and then 24 dp
        // converted with the context's density is used.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : e(context, 24.0f);
    }

    /**
     * The query string "?a=b&c=d" of params, values URL-encoded; "" when there are none.
     */
    public static String k(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // The first pair opens with ? and every later one with &, so the pairs follow the
            // map's iteration order. Keys are appended as they are, without encoding.
            sb.append(sb.length() == 0 ? '?' : '&').append(entry.getKey()).append('=');
            try {
                // Values are form-encoded as UTF-8, so "a b&c" becomes "a+b%26c"; a null value
                // becomes the text "null".
                sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (Exception e) {
                // If encoding throws, the raw value is appended instead, so one value that cannot
                // be encoded does not lose the whole string.
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Opens the web page params["url"] under the title params["title"].
     */
    public static void l(Context context, Map<?, ?> params) {
        // A missing title or url key puts a null extra; both values must be Strings or null for
        // the casts.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", (String) params.get("title"));
        intent.putExtra("url", (String) params.get("url"));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only begins a transaction on fragmentManager; nothing happens until the caller commits it.
     */
    public static FragmentTransaction m(FragmentManager fragmentManager, FragmentManager owner) {
        return fragmentManager.beginTransaction();
    }

    public static String n(String path, String query) {
        return path + query;
    }

    public static String o(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the builder passed in and so changes it, then returns the whole text built so
     * far.
     */
    public static String p(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * Returns the builder, not a String, so the caller can keep appending.
     */
    public static StringBuilder q(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder r(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Whether text is an http or https address.
     */
    public static boolean w(String text) {
        return text.startsWith("http://") || text.startsWith("https://");
    }
}
