package app.filter;

/**
 * Immutable holder of a label with its icon and text resources; sortOrder is stored as given.
 */
public final class IconLabel {
    public final String label;
    public final int iconRes;
    public final int textRes;
    public final int sortOrder;

    public IconLabel(int iconRes, int textRes, String label, int sortOrder) {
        this.label = label;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.sortOrder = sortOrder;
    }

}
