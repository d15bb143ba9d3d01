/*
 * Binding with only a ConstraintLayout root and no child fields; getRoot returns that root, the
 * same shape as PlaceholderBinding and SimpleRootBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EmptyRootBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public EmptyRootBinding(final ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
