/*
 * Worker body for one phone-info request at stage 3, submitted by OneKeyLoginManager.getPhoneInfo
 * to its pool. It first arms a timeout on LoginSdk's shared Timer, then acts on
 * AuthState.phoneInfoStatus. With status 0 it reports 1032 when accOff is set and otherwise asks
 * LoginConfigStore to load config. With status 2 it reports the cached result with the SIM info,
 * and any other value does nothing further here. An exception releases LoginSdk and reports 1014.
 */
package app.login.sdk;

import android.content.Context;
import android.os.SystemClock;

import java.util.Timer;

import app.login2.LoginConfigStore;
import app.login2.OperatorInfoHolder;
import app.login2.ResultReporter;
import app.login2.ErrorUtils;
import app.login2.AuthState;
import util.DeviceInfoStore;
import util.PhoneInfoTimerTask;
import app.login2.LoginSdk;

public final class PhoneInfoTask implements Runnable {
    public final OneKeyLoginManager manager;
    public final int stage;
    public final long startTime;
    public final long endTime;
    public final String simInfo;

    public PhoneInfoTask(OneKeyLoginManager oneKeyLoginManager, long j, long j2, String str) {
        this.manager = oneKeyLoginManager;
        this.stage = 3;
        this.startTime = j;
        this.endTime = j2;
        this.simInfo = str;
    }

    @Override
    public final void run() {
        Context context;
        long j;
        Context context2;
        Context context3;
        Context context4;
        Context context5;
        try {
            context = this.manager.context;
            // Timeout in seconds, 4 when nothing is stored; for example, 4 gives a 4000 ms delay
            // for the timer task below.
            int i = DeviceInfoStore.getInt(context, "getPhoneInfoTimeOut", 4);
            OperatorInfoHolder operatorInfo = OperatorInfoHolder.getInstance();
            context5 = this.manager.context;
            String operatorName = OperatorInfoHolder.getOperatorName(context5);
            j = i * 1000;
            int i2 = this.stage;
            long uptimeMillis = SystemClock.uptimeMillis();
            long j2 = this.startTime;
            long j3 = this.endTime;
            // The Timer is created on first use and shared through LoginSdk, so every request
            // schedules on the same timer thread.
            if (LoginSdk.timer == null) {
                LoginSdk.timer = new Timer();
            }
            // The timer task receives the operator name, the uptime taken just above, the
            // request's start and end times, and the stage.
            LoginSdk.timer.schedule(new PhoneInfoTimerTask(operatorName, uptimeMillis, j2, j3, i2), j);
            int i3 = AuthState.phoneInfoStatus.get();
            if (i3 == 0) {
                context2 = this.manager.context;
                // An accOff value of 1 stops the request here with code 1032 instead of loading
                // config.
                if (1 == DeviceInfoStore.getInt(context2, "accOff", 0)) {
                    ResultReporter resultReporter = ResultReporter.getInstance();
                    OperatorInfoHolder operatorInfo2 = OperatorInfoHolder.getInstance();
                    context4 = this.manager.context;
                    resultReporter.reportFailure(1032, OperatorInfoHolder.getOperatorName(context4), ErrorUtils.formatError(1032, "用户被禁用", "用户被禁用"), this.stage, "1032", "check_error", 0L, this.startTime, this.endTime, true);
                    return;
                }
                LoginConfigStore.getInstance().loadConfig(this.stage, this.startTime, this.endTime);
            } else if (i3 != 2) {
            } else {
                ResultReporter resultReporter2 = ResultReporter.getInstance();
                int i4 = this.stage;
                String str = this.simInfo;
                resultReporter2.reportCached(this.startTime, str, this.endTime, i4);
            }
        } catch (Exception e) {
            // Any exception releases LoginSdk first and then reports 1014 with the exception's
            // class name; unlike the other reports, the last argument here is false.
            LoginSdk.release();
            e.printStackTrace();
            ResultReporter resultReporter3 = ResultReporter.getInstance();
            OperatorInfoHolder operatorInfo3 = OperatorInfoHolder.getInstance();
            context3 = this.manager.context;
            resultReporter3.reportFailure(1014, OperatorInfoHolder.getOperatorName(context3), ErrorUtils.formatError(1014, e.getClass().getSimpleName(), "getPhoneInfoMethod--Exception_e=" + e.toString()), this.stage, "1014", e.getClass().getSimpleName(), 0L, this.startTime, this.endTime, false);
        }
    }
}
