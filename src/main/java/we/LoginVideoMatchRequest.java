package we;

import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.Downloader;
import chat.GiftResponseCallback;

/**
 * 登录视频匹配请求任务类
 *
 * 向服务器请求 "main/login-video-match" 接口，
 * 并将响应交给 GiftResponseCallback 处理
 */
public final class LoginVideoMatchRequest implements Runnable {
    public final Handler handler;
    public final AppCompatActivity activity;
    public final SharedPreferences prefs;
    public final String source;

    /**
     * 构造登录视频匹配请求 Runnable 任务
     *
     * @param handler 传给响应回调的 Handler
     * @param activity 当前 Activity 实例
     * @param prefs SharedPreferences，传给响应回调
     * @param source 传给响应回调的字符串
     */
    public LoginVideoMatchRequest(Handler handler, AppCompatActivity activity, SharedPreferences prefs, String source) {
        this.handler = handler;
        this.activity = activity;
        this.prefs = prefs;
        this.source = source;
    }

    /**
     * 发起登录视频匹配请求
     *
     * 使用 Downloader.fetchUrl 请求 "main/login-video-match" 路径，
     * 将 GiftResponseCallback 作为结果回调传入
     */
    @Override
    public void run() {
        // The request is only issued here. All four constructor values are passed untouched to
        // GiftResponseCallback, which handles the response.
        Downloader.fetchUrl("main/login-video-match",
                new GiftResponseCallback(handler, activity, prefs, source));
    }
}
