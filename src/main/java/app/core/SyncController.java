/*
 * LOCK is static, so setActive on any instance synchronizes on the same single monitor shared by
 * all instances.
 */
package app.core;

/**
 * Whether a sync is switched on. TaskRunner kind 1 switches it off; the flag is changed under
 * LOCK.
 */
public final class SyncController {
    public static final Object LOCK = new Object();
    public boolean active;

    public final void setActive(boolean active) {
        synchronized (LOCK) {
            this.active = active;
        }
    }
}
