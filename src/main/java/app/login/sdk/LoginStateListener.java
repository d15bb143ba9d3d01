/*
 * Config listener that OneKeyLoginManager.initialize registers on LoginConfigStore, holding a
 * reference to that manager.
 */
package app.login.sdk;

import app.login2.LoginConfigStore;

public final class LoginStateListener implements LoginConfigStore.ConfigListener {
    public final OneKeyLoginManager manager;

    public LoginStateListener(OneKeyLoginManager oneKeyLoginManager) {
        this.manager = oneKeyLoginManager;
    }
}
