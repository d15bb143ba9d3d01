/*
 * Static UI helpers: bold text, a greeting popup, safe numeric parsing of input, opening the
 * system notification settings, fetching basic user data and launching the photo previewer. The
 * photo preview methods chain: URL strings are wrapped as PhotoPreviewData, then passed to
 * startPhotoPreview, which checks the index and starts the activity.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.m_2;
import androidx.fragment.app.FragmentActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MultiCallback2;
import app.call2.Downloader;
import util.EventBusHelper;
import app.permission.dialog.PopupUtils;

public final class UiHelper {

    public static void setBold(TextView... views) {
        for (TextView view : views) {
            // Null entries are skipped, so callers can pass views that may be missing.
            if (view != null) view.getPaint().setFakeBoldText(true);
        }
    }

    public static void showGreetingSuccess(AppCompatActivity activity) {
        if (activity != null) {
            PopupUtils.showSvgaPopup(activity, "female_say_hello.svga");
        }
        // The message runs even when activity is null, and only the popup is skipped.
        m_2.F("打招呼成功~");
    }

    // ==================== 输入解析 ====================

    public static double parseInput(EditText editText) {
        // Empty, null or non-numeric text returns 0. For example "abc" gives 0.0, while " 12.5 "
        // parses to 12.5 because parseDouble trims whitespace.
        try {
            return Double.parseDouble(editText.getText().toString());
        } catch (Exception e) {
            return 0D;
        }
    }

    // ==================== 网络请求 ====================

    // The system page of this app's notification settings.
    public static void openNotificationSettings(Context context) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package extra tells the settings screen which app to show.
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    public static void loadBasicData(FragmentActivity parent) {
        // A null activity sends no request.
        if (parent == null) return;
        Downloader.fetchUrl("user/basic-data", new MultiCallback2(parent, 29));
    }

    // ==================== 图片预览 ====================

    public static void openPhotoPreview(Context context, List<String> urls, int currentIndex) {
        // An empty URL list returns before any list is built.
        if (EventBusHelper.isEmpty(urls)) return;
        ArrayList<PhotoPreviewData> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            list.add(new PhotoPreviewData(urls.get(i)));
        }
        startPhotoPreview(context, list, currentIndex);
    }

    public static void startPhotoPreview(Context context, ArrayList<PhotoPreviewData> list, int currentIndex) {
        try {
            if (context == null || EventBusHelper.isEmpty(list)) return;
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putParcelableArrayListExtra("PARAM_DATA", list);
            // An out-of-range index falls back to 0. For example, index 5 with three photos opens
            // the first one.
            intent.putExtra("PARAM_SELECT_INDEX", currentIndex >= 0 && currentIndex < list.size() ? currentIndex : 0);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // The fade transition is applied only when the context is an Activity that can
            // override it.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
            }
        } catch (Exception ignored) {
        }
    }
}
