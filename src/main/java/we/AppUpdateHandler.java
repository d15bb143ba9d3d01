package we;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.call2.Downloader;
import app.update.AppVersion;

import com.belneza.sunshine.singleton.User;

import app.blacklist.BlacklistStateCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用版本检查响应处理器 - 处理版本检查 API 的异步响应
 *
 * 解析 API 返回的 JSON，创建 AppVersion 对象，
 * 判断是否需要更新，并触发对话框显示或回调
 */
public final class AppUpdateHandler implements Downloader.ResultCallback {
    public final AppCompatActivity activity;
    public final boolean showDialog;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final AppVersionChecker.UpdateCheckCallback listener;

    /**
     * 构造响应处理器
     *
     * @param context 应用上下文
     * @param activity 当前 Activity 实例
     * @param fragmentManager FragmentManager，用于显示对话框
     * @param listener 更新检查回调
     * @param showDialog 是否显示更新对话框
     */
    public AppUpdateHandler(Context context, AppCompatActivity activity, FragmentManager fragmentManager, BlacklistStateCallback listener, boolean showDialog) {
        // listener is a BlacklistStateCallback stored in an UpdateCheckCallback field, so the
        // first type must extend the second.
        this.activity = activity;
        this.showDialog = showDialog;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    /**
     * 处理 HTTP 响应，解析应用版本信息
     *
     * 从 JSON 响应中提取：
     * - id: 版本 ID
     * - version: 版本号
     * - force_enable: 是否强制更新（"1" 表示是）
     * - ios_url: iOS 下载地址
     * - android_url: Android 下载地址
     * - description: 版本说明（多行）
     *
     * @param body HTTP 响应体
     */
    @Override
    public void onResult4(String body) {
        // Created before parsing, so a failure partway still passes a partly filled AppVersion to
        // the dialog runnable.
        AppVersion info = new AppVersion();
        String downloadUrl;
        try {
            JSONObject json = new JSONObject(body);
            // id and ios_url are read only to require them. A missing key throws and skips every
            // later field.
            json.getString("id");
            info.checkVersion(json.getString("version"));
            info.forceUpdate = json.getString("force_enable").equals("1");
            json.getString("ios_url");
            downloadUrl = json.getString("android_url");
            info.downloadUrl = downloadUrl;
            JSONArray descArray = json.getJSONArray("description");
            ArrayList<String> notes = new ArrayList<>();
            for (int i = 0; i < descArray.length(); i++) {
                notes.add(descArray.getString(i));
            }
            // The variable is reused. From here it collects the description lines, which end up in
            // info.releaseNotes.
            downloadUrl = "";
            for (int i = 0; i < notes.size(); i++) {
                if (downloadUrl.length() > 0) {
                    // Lines are joined with newlines and no trailing separator. Example: ["a",
                    // "b"] gives "a\nb".
                    downloadUrl = String.format("%s\n%s", downloadUrl, notes.get(i));
                } else {
                    downloadUrl = notes.get(i);
                }
            }
            info.releaseNotes = downloadUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is parsed again in its own try, so this check runs even if the block above
        // failed.
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("audit_version")) {
                JSONArray arr = json.getJSONArray("audit_version");
                for (int i = 0; i < arr.length(); i++) {
                    if ("2.56.0".equals(arr.getString(i))) {
                        // isOnline is only ever set to true here, and only on an exact string
                        // match.
                        User.getInstance().isOnline = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null activity nothing is posted, so the listener never hears back.
        if (activity != null) {
            activity.runOnUiThread(new AppUpdateDialogRunnable(info, activity, showDialog, context, fragmentManager, listener));
        }
    }
}
