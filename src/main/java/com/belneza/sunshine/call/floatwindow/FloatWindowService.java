/*
 * Shows a small draggable window over other apps carrying the call time as text rather than video.
 * onStartCommand stores the intent, writes its "time" extra into the time view and installs a
 * CallbackDispatcher as the controller's statusListener; onDestroy removes the window, clears the
 * controller's floatWindowShown mark and drops that listener. Dragging and tap detection in
 * onTouch follow the same rules as FloatVideoService.
 */
package com.belneza.sunshine.call.floatwindow;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;

import app.call2.CallController;

import app.base2.CallbackDispatcher;
import app.base2.PageClickDispatcher;

public class FloatWindowService extends Service implements View.OnTouchListener {

    public View floatView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public Intent intent;
    /**
     * Raw pointer coordinates in pixels: last* for the previous event, current* for the latest,
     * down* for where the press started.
     */
    public int lastX, lastY, currentX, currentY, downX, downY;
    public TextView timeView;
    // 记录是否拖动
    public boolean moved = false;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        //获取WindowManager
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, // 宽度
                WindowManager.LayoutParams.WRAP_CONTENT, // 高度
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY // Android 8.0+
                        : WindowManager.LayoutParams.TYPE_TOAST, // Android 8.0 以下
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 标志
                , PixelFormat.TRANSLUCENT // 格式
        );

        int width0 = m_2.i(getApplicationContext());

        // Top-left gravity makes x and y plain offsets from the corner, which onTouch shifts by
        // raw deltas.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = width0 - m_2.e(getApplicationContext(), 40f); // 设置 x 坐标
        layoutParams.y = m_2.e(getApplicationContext(), 80f); // 设置 y 坐标

        //从layout文件获得浮动窗口视图
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_call_view, null);

        timeView = floatView.findViewById(R.id.time);

        //添加浮动窗口视图，此句会直接更新到屏幕上
        windowManager.addView(floatView, layoutParams);

        if (intent != null) {
            String time = intent.getStringExtra("time");
            if (!TextUtils.isEmpty(time)) {
                try {
                    timeView.setText(time);
                } catch (Exception ignored) {

                }

            }
        }

        LinearLayout floatLayout = floatView.findViewById(R.id.small_size_preview);
        floatLayout.setOnClickListener(new PageClickDispatcher(this, 3));
        floatLayout.setOnTouchListener(this);


    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        this.intent = intent;
        if (intent != null) {
            String time = intent.getStringExtra("time");
            // A null or empty "time" extra leaves the shown text unchanged, and any exception from
            // setText is swallowed.
            if (!TextUtils.isEmpty(time)) {
                try {
                    timeView.setText(time);
                } catch (Exception ignored) {

                }
            }
        }
        // Replaced on every start command and set back to null in onDestroy, so the listener
        // installed here goes away with the service.
        CallController.getInstance().statusListener = new CallbackDispatcher(this, 6);

        return result;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }
        // Clearing this mark lets the next CallMainActivity.releaseCallResources reset the
        // controller's call state.
        CallController.getInstance().floatWindowShown = false;
        CallController.getInstance().statusListener = null;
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
                downX = currentX = lastX;
                downY = currentY = lastY;
                break;

            case MotionEvent.ACTION_MOVE:
                //移动的时候计算偏移量并更新窗口位置
                currentX = (int) event.getRawX();
                currentY = (int) event.getRawY();
                // Each MOVE shifts the window by the step since the last event, e.g. y going from
                // 300 to 340 moves it down 40 px.
                layoutParams.x += currentX - lastX;
                layoutParams.y += currentY - lastY;
                windowManager.updateViewLayout(floatView, layoutParams);
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // Measured from the press to the last MOVE position with a 60 px threshold per
                // axis, so a 59 px drift on both axes is still a tap.
                if (Math.abs(currentX - downX) >= 60 || Math.abs(currentY - downY) >= 60) {
                    //点击事件被拖动
                    moved = true;
                }
                break;
        }
        // An UP ending a drag returns true and keeps the click dispatcher from running; after DOWN
        // resets the flag, DOWN and MOVE return false.
        return moved;
    }

}
