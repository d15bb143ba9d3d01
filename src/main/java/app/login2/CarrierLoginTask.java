/*
 * Runs one carrier login attempt: run() records start times, picks a carrier-specific login
 * routine on AuthManager from the carrier code, and passes on the manager, close-page flag,
 * request time and timeout fixed at construction. An exception during dispatch sets a shared
 * AuthState flag and is reported through the manager as code 1014.
 */
package app.login2;

import android.os.SystemClock;


public final class CarrierLoginTask implements Runnable {

    public final AuthManager	manager;
    public final boolean		closeAuthPage;
    public final String		carrier;
    public final long			requestTime;
    public final long			timeout;

    public CarrierLoginTask(AuthManager manager, boolean closeAuthPage, String carrier, long requestTime, long timeout) {
        this.manager = manager;
        this.closeAuthPage = closeAuthPage;
        this.carrier = carrier;
        this.requestTime = requestTime;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        // Stored in a shared static for the rest of the flow; the local startTime taken next is
        // what this task passes to the login routines and to the error report.
        AuthState.runStartTime = SystemClock.uptimeMillis();
        long startTime = SystemClock.uptimeMillis();

        try {
            AuthManager.AuthCallback callback = manager.callback;
            String carrier = this.carrier;
            // Dispatch on carrier code: CUCC, CTCC, anything else goes to CMCC
            int hash = carrier.hashCode();
            int type;
            // The hash comparison only narrows the candidates and equals decides, so a different
            // string with a matching hash gets type -1 and takes the default route.
            if (hash != 2078865) {
                if (hash == 2079826 && carrier.equals("CUCC")) {
                    type = 0;
                } else {
                    type = -1;
                }
            } else if (carrier.equals("CTCC")) {
                type = 1;
            } else {
                type = -1;
            }

            if (type != 0) {
                if (type != 1) {
                    // Only this route receives the carrier string itself, so the routine sees
                    // whichever code was not matched above.
                    AuthManager.loginCmcc(
                            this.manager,
                            this.carrier,
                            this.closeAuthPage,
                            startTime,
                            this.requestTime,
                            this.timeout);
                } else {
                    AuthManager.loginCtcc(
                            this.manager,
                            this.closeAuthPage,
                            startTime,
                            this.requestTime,
                            this.timeout);
                }
            } else {
                AuthManager.loginCucc(
                        this.manager,
                        this.closeAuthPage,
                        startTime,
                        this.requestTime,
                        this.timeout);
            }
        } catch (Exception e) {
            // The flag is set before reportResult runs, so it is already true during the report.
            AuthState.hasException.getAndSet(true);
            e.printStackTrace();
            manager.reportResult(
                    1014,
                    this.carrier,
                    ErrorUtils.formatError(1014, e.getClass().getSimpleName(), "startOpenLoginAuth--Exception_e=" + e.toString()),
                    "1014", e.getClass().getSimpleName(),
                    startTime, this.requestTime, this.timeout);
        }
    }
}
