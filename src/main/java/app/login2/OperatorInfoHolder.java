/*
 * Lazily caches a singleton instance in static volatile fields, along with the operator name from
 * NetworkUtils and the device info from LoginSdk, using double-checked locking on the class
 * object. A null result is replaced by a fixed fallback that stays in the field, so later calls
 * return it without asking again.
 */
package app.login2;

import android.content.Context;

import util.NetworkUtils;

public final class OperatorInfoHolder
{
    public static volatile String cachedInfo;
    public static volatile OperatorInfoHolder instance;
    public static volatile String operatorName;

    public static String getOperatorName(Context context)
    {
        // When the operator_sub key is present, the name is fetched again on every call and
        // replaces the cached value.
        if (NetworkUtils.containsKey(context, "operator_sub"))
            operatorName = NetworkUtils.getOperator(context);
        else if (operatorName == null)
        {
            synchronized (OperatorInfoHolder.class)
            {
                if (operatorName == null)
                    operatorName = NetworkUtils.getOperator(context);
            }
        }
        if (operatorName == null)
            operatorName = "Unknown_Operator";
        return operatorName;
    }

    public static OperatorInfoHolder getInstance()
    {
        if (instance == null)
        {
            synchronized (OperatorInfoHolder.class)
            {
                if (instance == null)
                    instance = new OperatorInfoHolder();
            }
        }
        return instance;
    }

    public static String getCachedInfo() {
        if (cachedInfo == null) {
            synchronized (OperatorInfoHolder.class) {
                if (cachedInfo == null) {
                    cachedInfo = LoginSdk.getDeviceInfo();
                }
            }
        }
        if (cachedInfo == null) {
            cachedInfo = "";
        }
        return cachedInfo;
    }
}
