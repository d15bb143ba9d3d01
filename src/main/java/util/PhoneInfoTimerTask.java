/*
 * Runs as a TimerTask once the wait for the carrier's phone-info answer is over. It reports a
 * timeout only if AuthState says a request is still running. The elapsed time uses uptimeMillis,
 * so sendTime must come from the same clock.
 */
package util;

import android.os.SystemClock;

import java.util.TimerTask;

import app.login2.AuthState;
import app.login2.ErrorUtils;
import app.login2.ResultReporter;

/**
 * Ends a phone-info request that the carrier has not answered in time with 1023.
 */
public final class PhoneInfoTimerTask extends TimerTask {
    public final String operator;
    public final long sendTime;
    public final long startTime;
    public final long endTime;
    public final int stage;

    public PhoneInfoTimerTask(String operator, long sendTime, long startTime, long endTime, int stage) {
        this.operator = operator;
        this.sendTime = sendTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stage = stage;
    }

    @Override
    public final void run() {
        if (AuthState.requestRunning.get()) {
            // The reported duration is the current uptime minus sendTime. startTime and endTime
            // pass through unchanged.
            ResultReporter.getInstance().reportFailure(1023, operator, ErrorUtils.formatError(1023, "预取号超时", "timeout"),
                    stage, "1023", "预取号超时", SystemClock.uptimeMillis() - sendTime, startTime, endTime, false);
        }
    }
}
