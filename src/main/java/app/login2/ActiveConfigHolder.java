/*
 * Lazily created, process-wide holder of up to three auth page configs; each field stays null
 * until something sets it.
 */
package app.login2;

/**
 * The auth page configs in use; OneKeyLoginManager.applyAuthPageConfig decides which are set.
 */
public final class ActiveConfigHolder {
    public static volatile ActiveConfigHolder instance;
    public AuthConfig primaryConfig;
    public AuthConfig secondaryConfig;
    public AuthConfig tertiaryConfig;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second null check stops two threads from each creating one.
     */
    public static ActiveConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ActiveConfigHolder.class) {
                if (instance == null) {
                    instance = new ActiveConfigHolder();
                }
            }
        }
        return instance;
    }
}
