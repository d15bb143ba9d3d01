/*
 * The one-argument constructor leaves value false. The two-argument one is needed whenever the new
 * switch state matters.
 */
package app.event;

/**
 * A new-message notice switch: TAG_SWITCH_* sets it to value, TAG_UPDATE_*_FAIL flips it back.
 */
public final class SettingsUpdateEvent {
    public final String tag;
    public boolean value;

    public SettingsUpdateEvent(String tag) {
        this.tag = tag;
    }

    public SettingsUpdateEvent(String tag, boolean value) {
        this.tag = tag;
        this.value = value;
    }
}
