/*
 * Immutable pair of flags. blackListEnabled is the first constructor argument and
 * onlineNotifyEnabled the second, so callers must pass them in that order.
 */
package app.event;

/**
 * Which rows of the user settings may show: online notify and stealth.
 */
public final class ButtonVisibilityEvent {
    public final boolean blackListEnabled;
    public final boolean onlineNotifyEnabled;

    public ButtonVisibilityEvent(boolean blackListEnabled, boolean onlineNotifyEnabled) {
        this.blackListEnabled = blackListEnabled;
        this.onlineNotifyEnabled = onlineNotifyEnabled;
    }
}
