/*
 * Carrier-config listener that OneKeyLoginManager.initialize registers on CarrierConfigStore,
 * keeping a reference to that manager.
 */
package app.login.sdk;

import app.login2.CarrierConfigStore;

public final class CarrierCallback implements CarrierConfigStore.CarrierListener {
    public final OneKeyLoginManager manager;

    public CarrierCallback(OneKeyLoginManager oneKeyLoginManager) {
        this.manager = oneKeyLoginManager;
    }
}
