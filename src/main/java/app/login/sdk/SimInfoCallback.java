/*
 * SIM-info listener that records its manager and, at construction, the operator name for the
 * manager's context.
 */
package app.login.sdk;

import android.content.Context;

import app.login2.OperatorInfoHolder;
import app.login2.SimInfoListenerHolder;

public final class SimInfoCallback implements SimInfoListenerHolder.SimInfoListener {
    public final OneKeyLoginManager manager;
    public final String simInfo;

    public SimInfoCallback(OneKeyLoginManager oneKeyLoginManager) {
        this.manager = oneKeyLoginManager;
        OperatorInfoHolder operatorInfo = OperatorInfoHolder.getInstance();
        Context context = oneKeyLoginManager.context;
        // Read once here; the final field is not refreshed if the operator changes later.
        this.simInfo = OperatorInfoHolder.getOperatorName(context);
    }
}
