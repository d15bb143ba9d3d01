/*
 * Holds a switchable option's label, normal and active icon resources and text resource, with an
 * enabled flag whose starting value depends on which constructor built it.
 */
package app.filter;

public final class ToggleItem {
    public final String label;
    public final int iconRes;
    public final int textRes;
    public final int activeIconRes;
    public boolean enabled;

    /**
     * The five-argument form starts disabled.
     */
    public ToggleItem(int iconRes, int textRes, String label, int activeIconRes, int v) {
        this.label = label;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.activeIconRes = activeIconRes;
        enabled = false;
    }

    /**
     * The four-argument form starts enabled.
     */
    public ToggleItem(int iconRes, int textRes, String label, int activeIconRes) {
        this.label = label;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.activeIconRes = activeIconRes;
        enabled = true;
    }
}
