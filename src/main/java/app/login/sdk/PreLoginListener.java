/*
 * Result callback that OneKeyLoginManager.initialize installs on ResultReporter, keeping a
 * reference to that manager.
 */
package app.login.sdk;

import app.login2.ResultReporter;

public final class PreLoginListener implements ResultReporter.ResultCallback {
    public final OneKeyLoginManager manager;

    public PreLoginListener(OneKeyLoginManager oneKeyLoginManager) {
        this.manager = oneKeyLoginManager;
    }
}
