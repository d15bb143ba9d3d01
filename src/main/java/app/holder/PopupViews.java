/*
 * Plain mutable holder bundling a popup's name text, thumbnail image, container layout and divider
 * views with its message string.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PopupViews {
    public TextView nameView;
    public ImageView thumbnailView;
    public ConstraintLayout containerLayout;
    public View divider;
    public String messageText;
}
