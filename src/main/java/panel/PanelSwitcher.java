/*
 * Holds only the listener interface; callers report whether the panel shows and whether the change
 * was animated.
 */
package panel;

/**
 * The chat's bottom panel switching: the listener hears when the panel shows or hides.
 */
public final class PanelSwitcher {
    public interface OnPanelChangeListener {
        void onPanelChanged(boolean shown, boolean animated);
    }
}
