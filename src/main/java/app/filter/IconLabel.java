package app.filter;

/**
 * Immutable holder of a parameter key with its icon, active icon and text resources.
 */
public final class IconLabel {
    public final String key;
    public final int iconRes;
    public final int textRes;
    public final int activeIconRes;

    public IconLabel(int iconRes, int textRes, String key, int activeIconRes) {
        this.key = key;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.activeIconRes = activeIconRes;
    }

}
