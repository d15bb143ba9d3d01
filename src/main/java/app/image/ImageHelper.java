/*
 * Turns a banner into title and url parameters and hands them to the page-opening routine.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belneza.sunshine.user.model.UserBannerData;

import java.util.HashMap;

/**
 * Opens the page behind a banner picture.
 */
public final class ImageHelper {

    /**
     * The banner's appUrl opens in the web page screen under its title; a banner without one
     * opens nothing.
     */
    public static void openBanner(Activity activity, Context context, UserBannerData banner) {
        if (activity == null || banner == null || TextUtils.isEmpty(banner.appUrl)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", banner.title);
        params.put("url", banner.appUrl);
        // The context argument is optional, and a null one falls back to the activity. A null
        // title is still put into the map.
        androidx.fragment.app.m_2.l(context == null ? activity : context, params);
    }
}
