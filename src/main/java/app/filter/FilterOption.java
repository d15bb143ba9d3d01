/*
 * Describes one selectable filter by label, icon and text resources, with a mutable opacity that
 * starts at 0.4 for normal entries.
 */
package app.filter;

import com.belneza.sunshine.R;

public final class FilterOption {
    public final String label;
    public final int iconRes;
    public final int textRes;
    public double opacity = .4;

    public FilterOption(String label, int iconRes, int textRes) {
        this.label = label;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    /**
     * The no-argument form builds the "origin" entry, whose opacity is 0.
     */
    public FilterOption() {
        this.label = "origin";
        this.iconRes = R.mipmap.icon_beauty_filter_cancel;
        this.textRes = R.string.origin;
        this.opacity = 0;
    }
}
