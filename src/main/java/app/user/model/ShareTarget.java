/*
 * Plain holder for a share option's name, package name and icon.
 */
package app.user.model;

import android.graphics.drawable.Drawable;

public final class ShareTarget {
    public String name;
    public String packageName;
    public Drawable icon;
}
