package we;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog5.AppUpdateDialog;

/**
 * 应用更新对话框的回调实现类
 *
 * 保存回调所需的显示标志、Activity、上下文和 FragmentManager
 */
public final class AppUpdateDialogCallback implements AppUpdateDialog.UpdateListener {
    /**
     * These hold the same four values AppUpdateDialogRunnable received, so the dialog's callback
     * sees the same activity, context and FragmentManager that showed it.
     */
    public final boolean showDialog;
    public final AppCompatActivity activity;
    public final Context context;
    public final FragmentManager fragmentManager;

    /**
     * 构造应用更新对话框回调
     *
     * @param showDialog 是否允许显示对话框
     * @param activity 当前 Activity 实例
     * @param context 应用上下文
     * @param fragmentManager FragmentManager，用于显示对话框
     */
    public AppUpdateDialogCallback(boolean showDialog, AppCompatActivity activity, Context context, FragmentManager fragmentManager) {
        this.showDialog = showDialog;
        this.activity = activity;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

}
