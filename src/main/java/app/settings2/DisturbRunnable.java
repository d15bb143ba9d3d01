/*
 * Stores the inverse of the switch state in the user singleton: enabled true writes 0, and false
 * writes 1.
 */
package app.settings2;

import com.belneza.sunshine.singleton.User;

public final class DisturbRunnable implements Runnable {
    public final boolean enabled;

    public DisturbRunnable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        User.getInstance().privateAccostSwitch = !enabled ? 1 : 0;
    }
}
