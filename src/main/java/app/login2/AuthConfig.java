/*
 * Immutable privacy-text settings for the auth page, built by copying the public fields of a
 * mutable AuthConfigBuilder. The nested click listener belongs to the CMCC auth page and resets
 * shared AuthState fields when its login button is pressed.
 */
package app.login2;

import android.content.Context;

import com.cmic.gen.sdk.view.GenLoginClickListener;

import org.json.JSONObject;

/**
 * How the auth page shows the privacy text: the names of the two extra clauses, whether the
 * carrier's protocol comes last and whether the text is left-aligned.
 */
public final class AuthConfig {
    public final String clauseOneName;
    public final String clauseTwoName;
    public final boolean operatorProtocolLast;
    public final boolean privacyTextLeft;

    /**
     * Values are copied once, so later changes to the builder do not reach this config.
     */
    public AuthConfig(AuthConfigBuilder builder) {
        this.clauseOneName = builder.clauseOneName;
        this.clauseTwoName = builder.clauseTwoName;
        this.operatorProtocolLast = builder.operatorProtocolLast;
        this.privacyTextLeft = builder.privacyTextLeft;
    }

    public static final class AuthConfigBuilder {
        public String clauseOneName;
        public String clauseTwoName;
        public boolean operatorProtocolLast;
        public boolean privacyTextLeft;
    }

    /**
     * The CMCC page's login button: the page is up, so its opening request is over, and the click
     * starts the one-key login step whose token goes to the login result listener (AuthManager,
     * combinedLogin).
     */
    public static final class LoginButtonClickListener implements GenLoginClickListener {
        @Override
        public void onLoginClickStart(Context context, JSONObject json) {
            AuthState.requestRunning.set(false);
            AuthState.pendingRequest.set(false);
            AuthState.combinedLogin = true;
            // The start is kept twice: wall-clock time for reports, and uptime, which ignores
            // clock changes, for measuring durations. The step clock starts at the same uptime
            // reading.
            AuthState.combinedStartTime = System.currentTimeMillis();
            AuthState.combinedStartUptime = AuthState.combinedStepUptime = android.os.SystemClock.uptimeMillis();
        }

        /**
         * Nothing is recorded when the click completes.
         */
        @Override
        public void onLoginClickComplete(Context context, JSONObject json) {
        }
    }
}
