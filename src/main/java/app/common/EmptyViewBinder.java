package app.common;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The empty state of a list: a ConstraintLayout shown when the list has nothing.
 */
public final class EmptyViewBinder implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public EmptyViewBinder(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static EmptyViewBinder bind(View view) {
        return new EmptyViewBinder((ConstraintLayout) view);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
