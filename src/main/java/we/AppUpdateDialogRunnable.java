package we;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.dialog5.AppUpdateDialog;
import app.update.AppVersion;

/**
 * 应用更新对话框在 UI 线程中的运行任务类
 *
 * 若版本有更新，则仅在 Activity 为 RESUMED 状态下弹出更新提示，
 * 否则可选地显示搭讪对话框，最后通过回调通知检查结果
 */
public final class AppUpdateDialogRunnable implements Runnable {
    public final AppVersion info;
    public final AppCompatActivity activity;
    public final boolean showDialog;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final AppVersionChecker.UpdateCheckCallback listener;

    /**
     * 构造应用更新对话框 Runnable 任务
     *
     * @param info 版本信息对象
     * @param activity 当前 Activity 实例，用于检查生命周期和显示对话框
     * @param showDialog 是否在无更新时显示搭讪对话框
     * @param context 应用上下文，用于查询 SharedPreferences
     * @param fragmentManager FragmentManager，用于显示 DialogFragment
     * @param listener 更新检查结果回调，接收版本更新可用性信息
     */
    public AppUpdateDialogRunnable(AppVersion info, AppCompatActivity activity, boolean showDialog, Context context, FragmentManager fragmentManager, AppVersionChecker.UpdateCheckCallback listener) {
        this.info = info;
        this.activity = activity;
        this.showDialog = showDialog;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    /**
     * 在 UI 线程中决定是否显示应用更新对话框或搭讪对话框
     * 若有更新可用，先检查 Activity 是否处于 RESUMED 状态，不是则直接返回，
     * 否则创建并显示 AppUpdateDialog；若无更新且允许显示对话框，
     * 则委托给 AppVersionChecker.showOneKeyAccostIfNeeded 处理搭讪逻辑。
     * 最后通过回调通知检查结果。
     */
    @Override
    public void run() {
        // The accost dialog path is taken only when there is no update.
        if (!info.updateAvailable) {
            if (showDialog) {
                AppVersionChecker.showOneKeyAccostIfNeeded(activity, context, fragmentManager);
            }
        } else {
            // This return also skips the listener below. If an update exists but the activity is
            // not RESUMED, onComplete is never called.
            if (activity == null || activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            AppUpdateDialog dlg = new AppUpdateDialog();
            dlg.updateInfo = info;
            // The dialog's callback gets the same showDialog, activity, context and
            // FragmentManager this task holds.
            dlg.listener = new AppUpdateDialogCallback(showDialog, activity, context, fragmentManager);
            // showNow commits at once, which the RESUMED check above makes possible.
            dlg.showNow(fragmentManager, "app_update");
        }
        if (listener != null) {
            listener.onComplete(info.updateAvailable);
        }
    }
}
