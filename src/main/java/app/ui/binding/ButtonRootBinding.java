/*
 * Pairs a ConstraintLayout root with one Button; getRoot returns the root for a host to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonRootBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button actionButton;

  /**
   * Arguments are stored as given, with no null check.
   */
  public ButtonRootBinding(final ConstraintLayout rootLayout, final Button actionButton) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
