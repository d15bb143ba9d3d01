/*
 * Immutable. Both the switch name and its new state are fixed at construction.
 */
package app.event;

/**
 * Moves the privacy switch named by tag to enabled.
 */
public final class SwitchEvent2 {
    public final String tag;
    public final boolean enabled;

    public SwitchEvent2(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }
}
