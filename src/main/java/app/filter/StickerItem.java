/*
 * Holds a sticker's name, icon and text resources and path, plus a mutable scale that starts at 1.
 */
package app.filter;

public final class StickerItem {
    public final String name;
    public final int iconRes;
    public final int textRes;
    public final String path;
    public double scale = 1;

    public StickerItem(String label, int iconRes, int textRes, String path) {
        this.name = label;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.path = path;
    }

}
