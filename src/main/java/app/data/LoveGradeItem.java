/*
 * Mutable row model with public fields. All flags start false and are set by whatever builds the
 * rows, and icon holds the Drawable object itself.
 */
package app.data;

import android.graphics.drawable.Drawable;

/**
 * One row of the love-grade rules: level, name, the intimacy it needs (iconUrl holds the degree
 * text), its picture, and where it stands against the pair's grade and unlocks.
 */
public final class LoveGradeItem {
    public int level;
    public String label;
    public String iconUrl;
    public Drawable icon;
    public boolean giftMatched;
    public boolean chatMatched;
    public boolean current;
    public boolean higherThanCurrent;
    public boolean next;
}
