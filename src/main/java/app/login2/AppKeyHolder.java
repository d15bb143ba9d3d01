/*
 * Lazily created singleton that records an app key and a context for later SDK calls.
 */
package app.login2;

import android.content.Context;

/**
 * The app key the SDK was initialised with, and its context.
 */
public final class AppKeyHolder {
    public static volatile AppKeyHolder instance;
    public Context context;
    public String key;

    /**
     * Uses the same double-checked, volatile pattern as the other holders; both fields are null
     * until assigned.
     */
    public static AppKeyHolder getInstance() {
        if (instance == null) {
            synchronized (AppKeyHolder.class) {
                if (instance == null) {
                    instance = new AppKeyHolder();
                }
            }
        }
        return instance;
    }
}
