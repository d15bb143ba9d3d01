/*
 * The process-wide entry point. onCreate sets the static context, initializes MMKV, and registers
 * this class and a fresh ToastManager as lifecycle observers before installing CrashHandler. The
 * lifecycle callbacks keep currentActivity and User.startedActivityCount current, and they use the
 * first start after the background to open a pending incoming call. handleCrash and reportState
 * are static, so any code can reach them without an instance.
 */
package com.belneza.sunshine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.CallController;
import app.click.CrashHandler;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.singleton.User;
import app.toast.ToastManager;
import com.tencent.mmkv.MMKV;

/**
 * The application: holds the app context and the activity in front, and installs the toast
 * tracker and the crash handler.
 */
public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * The application context, set in onCreate.
     */
    public static Context appContext;
    /**
     * The AppCompatActivity last resumed; null once it is destroyed.
     */
    public static AppCompatActivity currentActivity;
    /**
     * The state last given to reportState ("ACTIVE" once the IM login went through).
     */
    public static String appState;

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is set before anything else, because handleCrash reads it to build and start
        // its intent.
        appContext = this;
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(this);
        // The instance is stored in its static field before registration, so the same object both
        // follows the lifecycle and serves callers through ToastManager.instance.
        ToastManager.instance = new ToastManager();
        registerActivityLifecycleCallbacks(ToastManager.instance);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public static void reportState(String state) {
        appState = state;
        Log.i("MainApplication", "state " + state);
    }

    /**
     * After an uncaught exception: starts again from the entrance screen in a new task and ends
     * this process.
     */
    public static void handleCrash() {
        Intent intent = new Intent(appContext, SLEntranceActivity.class);
        // NEW_TASK is needed to start from the application context. CLEAR_TASK drops any remaining
        // activities so the restart begins at the entrance alone. The process is killed right
        // after the start request.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AppCompatActivity) currentActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Comparing identity keeps a destroyed activity from clearing the reference to a newer one
        // that resumed in the meantime.
        if (activity == currentActivity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * startedActivityCount counts the started activities: 0 means the app is in the background
     * (messages then go to the system notification). An incoming call that rang in the background
     * opens its screen when the app comes back.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        User user = User.getInstance();
        user.startedActivityCount++;
        CallController controller = CallController.getInstance();
        // Only the step from 0 to 1 counts. For example, a stop (1 to 0) followed by a start (0 to
        // 1) with ringPending set opens the call screen once and clears the flag. A
        // CallMainActivity coming up on its own needs no extra start.
        if (user.startedActivityCount == 1 && controller.ringPending && !(activity instanceof CallMainActivity)) {
            controller.ringPending = false;
            activity.startActivity(new Intent(activity, CallMainActivity.class));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        User user = User.getInstance();
        // Clamped at 0, so a stop without a counted start cannot push the count negative.
        user.startedActivityCount = Math.max(0, user.startedActivityCount - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
