/*
 * Launch routing. onCreate either shows the privacy dialog and stops, or starts the app services
 * and calls continueLaunch. continueLaunch chooses the token login (autoLogin) or starts the
 * one-key pre-fetch, whose result later leads to buildOneKeyLoginView or openMainActivity. The SDK
 * listeners are the nested holders, each keeping only a weak reference to this activity.
 */
package com.belneza.sunshine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.belneza.sunshine.entrance.LoginActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.dialog.PrivacyDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.base.BaseActivity;
import app.call2.Downloader;
import app.callback.ListenerAdapter;
import app.click.EntranceDialogListener;
import app.login.LoginHelper;
import app.login.sdk.OneKeyLoginManager;
import app.login2.AuthManager;
import app.util2.AppUtils;
import listener.ActivityListener;
import listener.PageListener;
import listener.ProtocolListener;

/**
 * The launcher. First launch asks for privacy consent; then a stored token logs in again, and
 * without one the one-key login pre-fetch decides between the one-key page and the login page.
 */
public class SLEntranceActivity extends BaseActivity {
    public static int ZERO;
    public SharedPreferences preferences;
    public LoginHelper authHelper;
    /**
     * Set once the one-key login page has opened.
     */
    public boolean oneKeyLoginReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The consent check needs the exact stored string "agree". A missing key reads as the
        // empty default and shows the dialog.
        preferences = getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        authHelper = new LoginHelper();
        // Agreeing (ClickRouter 28) stores the consent, starts the SDKs and calls continueLaunch;
        // disagreeing (DialogClickDispatcher 28) goes to the home screen.
        if (!"agree".equals(preferences.getString("PRIVACY_AGREE_INFO", ""))) {
            PrivacyDialog dialog = new PrivacyDialog();
            dialog.callback = new EntranceDialogListener(this);
            dialog.show(getSupportFragmentManager(), "privacy");
            return;
        }
        // Reached only when consent was stored earlier, so on this path the services start after
        // consent exists.
        AppUtils.initAppServices(getApplicationContext());
        continueLaunch();
    }

    public void continueLaunch() {
        String token = preferences.getString("USER_TOKEN_STORAGE", "");
        // An empty or missing token (default "") goes to the one-key path. A non-empty one is
        // placed on the User singleton before autoLogin sends the request.
        if (token.length() > 0) {
            User.getInstance().token = token;
            autoLogin();
            return;
        }
        // The pre-fetch answers through ActivityRefHolderA (EntranceResultTask): 1022 builds the
        // one-key page, anything else opens the login page.
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        // The manager is a singleton, so each launch overwrites its context and entranceListener.
        // getPhoneInfo receives both the uptime clock and the wall clock taken at the moment of
        // the call.
        manager.context = getApplicationContext();
        manager.initialize(getApplicationContext());
        manager.entranceListener = new ActivityRefHolderA(this);
        manager.getPhoneInfo(SystemClock.uptimeMillis(), null, System.currentTimeMillis());
    }

    /**
     * Logs in with the stored token; ListenerAdapter 7 reads the reply (home tabs, registration,
     * or the login page when the token is refused).
     */
    public void autoLogin() {
        // The request is asynchronous: this method returns at once, and ListenerAdapter handles
        // the reply on its own.
        Downloader.postAsync("login/token", LoginHelper.buildDeviceInfo(this), new ListenerAdapter(this, 7));
    }

    public void openMainActivity() {
        // Opens LoginActivity and finishes, so back from the login page does not return to the
        // entrance.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Opens the one-key login page: its opening result comes to ActivityRefHolderC, the login
     * result (1000 with the carrier token) to ActivityRefHolderB.
     */
    public void buildOneKeyLoginView() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        // Both listeners are installed before the page is configured and opened, so the manager
        // already has its receivers when the page starts reporting.
        manager.oneKeyListener = new ActivityRefHolderC(this);
        manager.resultListener = new ActivityRefHolderB(this);
        manager.applyAuthPageConfig();
        AuthManager.getInstance().openLoginAuth();
    }

    public static final class ActivityRefHolderA implements ActivityListener {
        public final Reference activityRef;

        public ActivityRefHolderA(SLEntranceActivity activity) {
            // The weak reference lets the activity be collected while the long-lived singleton
            // still holds this listener, so the activity may be gone when a result arrives.
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public static final class ActivityRefHolderB implements ProtocolListener {
        public final Reference activityRef;

        public ActivityRefHolderB(SLEntranceActivity activity) {
            // Same weak holding as ActivityRefHolderA, here for the one-key login result.
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public static final class ActivityRefHolderC implements PageListener {
        public final Reference activityRef;

        public ActivityRefHolderC(SLEntranceActivity activity) {
            // Same weak holding, here for the result of opening the page.
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
