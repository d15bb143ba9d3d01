/*
 * Shows the remote party's call video in a small draggable window drawn over other apps. onCreate
 * builds and adds the window, onStartCommand asks the engine held by CallController to render
 * peerUserId into it, and onDestroy stops that rendering, removes the window and clears the
 * controller's floatWindowShown mark, so the next CallMainActivity release resets call state.
 * onTouch moves the window with the finger and tells a drag from a tap.
 */
package com.belneza.sunshine.call.floatwindow;

import app.click.ClickDispatcher;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.tencent.qcloud.tuikit.TUIVideoView;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import app.call2.CallController;

public class FloatVideoService extends Service implements View.OnTouchListener {
    public View floatView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * Raw screen pixels: last* is the previous pointer position used for incremental moves,
     * current* the latest, down* where the press began.
     */
    public int lastX, lastY, currentX, currentY, downX, downY;
    // 记录是否拖动
    public boolean moved = false;
    public TUIVideoView videoView;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // API 26 and later need TYPE_APPLICATION_OVERLAY for a window over other apps, older
        // versions use TYPE_TOAST; FLAG_NOT_FOCUSABLE leaves key input to the windows below.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        );

        int width0 = m_2.i(getApplicationContext());
        // With START|TOP gravity, x and y are offsets from the top-left corner, so onTouch can add
        // raw pixel deltas to them directly.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        layoutParams.x = width0 - m_2.e(getApplicationContext(), 40f);
        layoutParams.y = m_2.e(getApplicationContext(), 80f);

        //从layout文件获得浮动窗口视图
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_call_video, null);

        videoView = floatView.findViewById(R.id.video_view);

        //添加浮动窗口视图，此句会直接更新到屏幕上
        windowManager.addView(floatView, layoutParams);

        //浮动窗口按钮
        LinearLayout floatLayout = floatView.findViewById(R.id.small_size_preview);
        floatLayout.setOnClickListener(new ClickDispatcher(this, 2));
        // The touch listener runs before the click listener, and its return value on ACTION_UP
        // decides whether the click fires.
        floatLayout.setOnTouchListener(this);
    }

    // 开始渲染远端视频
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        CallController ic = CallController.getInstance();
        TUICallEngine callEngine = ic.callEngine;

        if (callEngine != null) {
            // Each start command binds rendering again; nothing is drawn while the controller has
            // no engine.
            callEngine.startRemoteView(ic.peerUserId, videoView, null);
        }

        return result;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Service 销毁时停止视频渲染
        if (CallController.getInstance().callEngine != null) {
            CallController.getInstance().callEngine.stopRemoteView(CallController.getInstance().peerUserId);
        }
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }

        CallController.getInstance().floatWindowShown = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                //按下的时候记录坐标
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                currentX = lastX;
                currentY = lastY;
                downX = currentX;
                downY = currentY;
                break;

            case MotionEvent.ACTION_MOVE:
                //移动的时候计算偏移量并更新窗口位置
                currentX = (int) event.getRawX();
                currentY = (int) event.getRawY();
                // Moves apply the step since the previous event: a finger going from x 500 to 530
                // shifts the window 30 px right, then 530 becomes the new base.
                layoutParams.x += currentX - lastX;
                layoutParams.y += currentY - lastY;
                windowManager.updateViewLayout(floatView, layoutParams);
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // Compares the last MOVE position, not the UP coordinates: press at (100, 200) and
                // last move at (130, 260) gives dy 60, a drag; with no MOVE, current equals down
                // and it stays a tap.
                if (Math.abs(currentX - downX) >= 60 || Math.abs(currentY - downY) >= 60) {
                    moved = true;
                }
                break;
        }
        // DOWN resets moved, so DOWN and MOVE return false and the view sees the gesture; true
        // after a drag consumes the UP and the click listener does not run.
        return moved;
    }
}
