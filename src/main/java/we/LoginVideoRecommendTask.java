package we;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.call2.CallController;
import app.dialog5.LoginVideoRecommendDialog;

/**
 * 登录视频推荐任务类
 *
 * 检查呼叫控制器的两个状态标志均未置位且 Activity 状态为 RESUMED，
 * 满足条件后将登录视频推荐记录存入 SharedPreferences，
 * 并弹出 LoginVideoRecommendDialog
 */
public final class LoginVideoRecommendTask implements Runnable {
    public final AppCompatActivity activity;
    public final SharedPreferences prefs;
    public final String videoId;
    public final String videoTitle;
    public final String videoCover;
    public final String videoUrl;
    public final String videoDesc;

    /**
     * 构造登录视频推荐任务
     *
     * @param activity 当前 Activity 实例，用于获取生命周期状态和 FragmentManager
     * @param prefs SharedPreferences，用于存取登录视频推荐记录
     * @param videoId 存入 SharedPreferences 的记录值
     * @param videoTitle 传给对话框的第一个值
     * @param videoCover 传给对话框的第二个值
     * @param videoUrl 传给对话框的第三个值
     * @param videoDesc 传给对话框的第四个值
     */
    public LoginVideoRecommendTask(AppCompatActivity activity, SharedPreferences prefs,
                            String videoId, String videoTitle, String videoCover, String videoUrl, String videoDesc) {
        this.activity = activity;
        this.prefs = prefs;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoCover = videoCover;
        this.videoUrl = videoUrl;
        this.videoDesc = videoDesc;
    }

    /**
     * 展示登录视频推荐对话框
     *
     * 检查呼叫控制器是否空闲（未在通话或忙碌状态），同时确认 Activity 已进入 RESUMED 状态，
     * 满足条件后将 videoId 保存到 SharedPreferences 中，创建并显示 LoginVideoRecommendDialog
     */
    @Override
    public void run() {
        // If either flag is set, nothing is saved, so the recommendation can still show on a later
        // run.
        if (!CallController.getInstance().callRequested && !CallController.getInstance().busyMode) {
            if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                // The record is saved before the dialog is built. apply() writes in the background
                // and does not report failure.
                prefs.edit().putString("LOGIN_VIDEO_RECOMMEND", videoId).apply();
                LoginVideoRecommendDialog dlg = new LoginVideoRecommendDialog();
                // Values go in by position: videoTitle to userId, videoCover to avatarUrl,
                // videoUrl to nickname, videoDesc to ageText.
                dlg.userId = videoTitle;
                dlg.avatarUrl = videoCover;
                dlg.nickname = videoUrl;
                dlg.ageText = videoDesc;
                // showNow commits immediately. The RESUMED check above ensures the state is not
                // already saved when it runs.
                dlg.showNow(activity.getSupportFragmentManager(), "login_video_recommend");
            }
        }
    }
}
