/*
 * Keeps a ConstraintLayout root and two SwitchCompat toggles; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final SwitchCompat firstSwitch;

  public final SwitchCompat secondSwitch;

  /**
   * The two switches share a type and sit side by side as arguments, so their order alone decides
   * which field gets which.
   */
  public SwitchRowBinding(final ConstraintLayout rootLayout, final SwitchCompat firstSwitch,
      final SwitchCompat secondSwitch) {
    this.rootLayout = rootLayout;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
