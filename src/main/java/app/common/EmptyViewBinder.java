/*
 * Holds the root ConstraintLayout of the empty-state view. bind casts the given view straight to
 * that type, so passing any other view throws ClassCastException.
 */
package app.common;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The empty-state block of a list screen (the view with id empty).
 */
public final class EmptyViewBinder {
    public final ConstraintLayout rootLayout;

    public EmptyViewBinder(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static EmptyViewBinder bind(View view) {
        return new EmptyViewBinder((ConstraintLayout) view);
    }
}
