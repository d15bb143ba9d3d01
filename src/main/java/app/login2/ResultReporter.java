/*
 * Every report method, and the cache check, funnels into finish, which cancels the phone-info
 * timer before anything else. Other code sets context, authHelper and resultCallback. context
 * backs the DeviceInfoStore reads and writes, authHelper is used by LoginConfigStore for CMCC, and
 * resultCallback is cast to PreLoginListener.
 */
package app.login2;

import android.content.Context;
import android.os.SystemClock;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import app.login.sdk.EntranceResultTask;
import app.login.sdk.OneKeyLoginManager;
import app.login.sdk.PreLoginListener;
import util.DeviceInfoStore;
import util.UiThreadUtils;

/**
 * Ends a phone-info (pre-fetch) request. While the auth page is asked for, a fetched number opens
 * it and a failure goes to AuthManager; otherwise the entrance hears the code (1022 when the number
 * was fetched) and the result is recorded.
 */
public final class ResultReporter {
    public interface ResultCallback {
    }

    public static volatile ResultReporter instance;
    public Context context;
    public GenAuthnHelper authHelper;
    public int mode;
    public ResultCallback resultCallback;

    public static ResultReporter getInstance() {
        if (instance == null) {
            synchronized (ResultReporter.class) {
                if (instance == null) {
                    instance = new ResultReporter();
                }
            }
        }
        return instance;
    }

    public final void reportFailure(int code, String operator, String content, int stage, String resultCode,
                                    String resultDesc, long costTime, long startTime, long endTime, boolean cached) {
        // reportFailure and reportPreFailure take the same arguments and both forward them to
        // finish unchanged.
        finish(code, operator, content, stage, resultCode, resultDesc, costTime, startTime, endTime, cached);
    }

    public final void reportPreFailure(int code, String operator, String content, int stage, String resultCode,
                                       String resultDesc, long costTime, long startTime, long endTime, boolean cached) {
        finish(code, operator, content, stage, resultCode, resultDesc, costTime, startTime, endTime, cached);
    }

    public final void reportPreSuccess(String operator, String content, String requestId, int stage, long costTime,
                                       long startTime, long endTime, boolean cached, String resultDesc) {
        // Whatever the carrier's own code was, the result goes on as code 1022 with result code
        // "1022".
        AuthState.phoneInfoStatus.set(2);
        // The saved preOperator is what reportCached later reports as the operator.
        DeviceInfoStore.putString(context, "preOperator", operator);
        finish(1022, operator, content, stage, "1022", resultDesc, costTime, startTime, endTime, cached);
    }

    /**
     * Answers from the last pre-fetch while it is valid ("timeend"); an expired one is fetched
     * again.
     */
    public final void reportCached(long startTime, String simInfo, long endTime, int stage) {
        // timeend is compared with wall-clock millis. If it was never stored, the default 0 makes
        // the cache look expired, and a fresh fetch runs.
        if (System.currentTimeMillis() < DeviceInfoStore.getLong(context, "timeend", 0L)) {
            // Without a saved preOperator, the caller's simInfo is used as the operator name.
            String operator = DeviceInfoStore.getString(context, "preOperator", simInfo);
            // A cached answer has zero cost, cached set to true, and the text "cache" as its
            // detail.
            finish(1022, operator, ErrorUtils.formatError(1022, "预取号成功", "cache"), stage, "1022", "预取号成功",
                    0L, startTime, endTime, true);
            return;
        }
        // The status drops to 0 before the new fetch starts.
        AuthState.phoneInfoStatus.set(0);
        LoginConfigStore.getInstance().loadConfig(stage, startTime, endTime);
    }

    public final void finish(int code, String operator, String content, int stage, String resultCode,
                             String resultDesc, long costTime, long startTime, long endTime, boolean cached) {
        // The timer is cancelled first on every path, including the ones that return early below.
        LoginSdk.release();
        if (AuthState.inProgress.get()) {
            if (code == 1022) {
                // The carrier login runs on its own thread, and the operator and both times pass
                // through to CarrierLoginTask.
                new Thread(new CarrierLoginTask(AuthManager.getInstance(), true, operator, startTime, endTime)).start();
            } else {
                AuthManager.getInstance().reportResult(code, operator, content, resultCode, resultDesc,
                        SystemClock.uptimeMillis() - costTime, startTime, endTime);
            }
            return;
        }
        // With no callback registered, a result outside the auth page flow is dropped.
        if (resultCallback != null) {
            // The callback is cast to PreLoginListener, so any other implementation would throw
            // ClassCastException.
            OneKeyLoginManager manager = ((PreLoginListener) resultCallback).manager;
            // The entrance task is posted to the UI thread, while the record below is made on the
            // current thread.
            UiThreadUtils.runOnUiThread(new EntranceResultTask(manager, code, resultDesc));
            // success is "1" only for code 1022 and "0" otherwise; the second timing is the
            // current uptime minus startTime.
            manager.reportResult(code, operator, stage, "" + stage, code == 1022 ? "1" : "0", content,
                    String.valueOf(endTime), costTime, SystemClock.uptimeMillis() - startTime, resultCode, resultDesc,
                    cached, false);
        }
    }
}
