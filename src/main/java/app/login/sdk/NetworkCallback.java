/*
 * Auth callback that OneKeyLoginManager.initialize installs on AuthManager, keeping a reference to
 * that manager.
 */
package app.login.sdk;

import app.login2.AuthManager;

public final class NetworkCallback implements AuthManager.AuthCallback {
    public final OneKeyLoginManager manager;

    public NetworkCallback(OneKeyLoginManager oneKeyLoginManager) {
        this.manager = oneKeyLoginManager;
    }
}
