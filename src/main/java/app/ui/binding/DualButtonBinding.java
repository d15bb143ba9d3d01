/*
 * Holds a ConstraintLayout root and two Buttons; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button leftButton;

  public final Button rightButton;

  /**
   * leftButton and rightButton share a type. Passing them swapped compiles and only shows as
   * swapped behaviour on screen.
   */
  public DualButtonBinding(final ConstraintLayout rootLayout, final Button leftButton,
      final Button rightButton) {
    this.rootLayout = rootLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
