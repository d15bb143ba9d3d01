/*
 * Starts the app-version check and decides whether to request the one-key accost list.
 * checkAppVersion sends the current user id and a fixed platform tag to the version endpoint and
 * hands the reply to AppUpdateHandler. That path can later call showOneKeyAccostIfNeeded, which
 * compares a stored JSON record against todayDate so that a record dated today, or an opt-out,
 * suppresses the request.
 */
package we;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;

import app.call2.Downloader;
import app.task5.ResponseHandler;

import com.belneza.sunshine.singleton.User;

import app.blacklist.BlacklistStateCallback;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 应用版本检查与更新工具类 - 处理应用更新检测与一键搭讪功能
 *
 * 提供应用版本检查入口和一键搭讪弹窗展示逻辑
 */
public final class AppVersionChecker {


    /**
     * 更新检查完成回调接口
     */
    public interface UpdateCheckCallback {
        /**
         * 更新检查完成时回调
         *
         * @param updateAvailable 是否有可用更新
         */
        void onComplete(boolean updateAvailable);
    }

    /**
     * 检查应用版本是否需要更新
     *
     * 向服务器请求当前版本信息，根据返回结果判断是否有可用更新，
     * 并在设置开启时展示一键搭讪功能
     *
     * @param context 应用上下文
     * @param activity 当前 Activity 实例
     * @param fragmentManager FragmentManager，用于显示对话框
     * @param listener 更新检查结果回调
     * @param showAccostDialog 是否展示一键搭讪弹窗
     */
    public static void checkAppVersion(Context context, AppCompatActivity activity, FragmentManager fragmentManager, BlacklistStateCallback listener, boolean showAccostDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "TIANMI_YINGYONGBAO");
        // userId is read at call time, so the request carries whichever user the singleton holds
        // at that moment.
        params.put("user_id", User.getInstance().userId);
        Downloader.fetchUrl("site/app-version" + m_2.k(params), new AppUpdateHandler(context, activity, fragmentManager, listener, showAccostDialog));
    }

    /**
     * 展示一键搭讪弹窗
     *
     * 仅男性用户且当天未展示过、未设置不再显示时才请求
     *
     * @param activity 当前 Activity 实例
     * @param context 应用上下文，用于读取 SharedPreferences
     * @param fragmentManager FragmentManager，用于显示对话框
     */
    public static void showOneKeyAccostIfNeeded(AppCompatActivity activity, Context context, FragmentManager fragmentManager) {
        boolean shouldShow = false;
        if (User.getInstance().isMale) {
            // Only male users reach this lookup; an absent or empty stored value means there is no
            // record yet, so the request is made.
            String pref = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).getString("FATE_IN_TODAY", "");
            if (pref.length() == 0) {
                shouldShow = true;
            } else {
                try {
                    JSONObject json = new JSONObject(pref);
                    // A true not_show_again wins over any date; otherwise the request goes out
                    // only when show_date differs from todayDate().
                    if (json.getBoolean("not_show_again")) {
                        shouldShow = false;
                    } else {
                        String lastShowDate = json.getString("show_date");
                        String today = todayDate();
                        if (lastShowDate.equals(today)) {
                            shouldShow = false;
                        } else {
                            shouldShow = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed record, or one missing not_show_again or show_date, falls back
                    // to showing rather than suppressing.
                    shouldShow = true;
                }
            }
        }
        if (shouldShow) {
            Downloader.fetchUrl("main/list-onekey-accost", new ResponseHandler(3, activity, fragmentManager));
        }
    }

    /**
     * Calendar months are zero-based, hence the +1; fields are not zero-padded, so a single-digit
     * month or day is written with one digit and show_date only matches if it was stored the same
     * way.
     */
    public static String todayDate() {
        Calendar now = Calendar.getInstance();
        return String.format("%s-%s-%s", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }
}
