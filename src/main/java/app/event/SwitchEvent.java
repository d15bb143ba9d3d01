/*
 * The two constructors fill different fields. The tagged one sets only checked and leaves both
 * show flags false. The pair one fixes the tag and leaves checked false. Readers must check tag
 * first.
 */
package app.event;

/**
 * A settings switch moved to checked (tag names the switch), or, under
 * TAG_ONLINE_NOTIFY_AND_STEALTH, which of the online-notify and stealth rows may show.
 */
public final class SwitchEvent {
    public final String tag;
    public boolean checked;
    public boolean showOnlineNotify;
    public boolean showStealth;

    public SwitchEvent(String tag, boolean checked) {
        this.tag = tag;
        this.checked = checked;
    }

    public SwitchEvent(boolean showOnlineNotify, boolean showStealth) {
        this.tag = "TAG_ONLINE_NOTIFY_AND_STEALTH";
        this.showOnlineNotify = showOnlineNotify;
        this.showStealth = showStealth;
    }
}
