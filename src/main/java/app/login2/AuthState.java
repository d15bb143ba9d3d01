/*
 * Static flags and timestamps shared by the SDK's classes. The flags that several threads touch
 * are atomics, while the plain int, long and boolean fields have no synchronisation.
 */
package app.login2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state of the one-key login SDK: which requests are running and when the current
 * steps started. The int fields level, errorCode and lastErrorCode are only read.
 */
public final class AuthState {
    public static int level;
    public static int errorCode;
    public static int lastErrorCode;
    // The OAID lookup at initialisation is on.
    public static boolean oaidEnabled = true;
    // 0 before the phone info was fetched, 2 once a fetched result is cached.
    public static final AtomicInteger phoneInfoStatus = new AtomicInteger(0);
    public static final AtomicBoolean requestRunning = new AtomicBoolean(false);
    public static final AtomicBoolean pendingRequest = new AtomicBoolean(false);
    // False while an auth page is being opened.
    public static final AtomicBoolean authPageIdle = new AtomicBoolean(true);
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);
    public static final AtomicBoolean hasException = new AtomicBoolean(false);
    /**
     * Set to true by the CMCC login button listener.
     */
    public static boolean combinedLogin;
    public static long authStartTime;
    public static long authStartUptime;
    /**
     * combinedStartTime is in wall-clock millis. combinedStartUptime and combinedStepUptime are in
     * uptime millis, and the login click sets both to the same reading.
     */
    public static long combinedStartTime;
    public static long combinedStartUptime;
    public static long combinedStepUptime;
    public static long runStartTime;
}
