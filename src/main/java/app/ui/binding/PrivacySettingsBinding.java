/*
 * Holds the views of the privacy page given to its constructor: the price row as a LinearLayout
 * and six SwitchCompat toggles. All are public and final, so screen code reads and wires them
 * directly. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The privacy page: the price row and its six switches.
 */
public final class PrivacySettingsBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout priceView;

  public final SwitchCompat disturbSwitch;

  public final SwitchCompat hideVideoSwitch;

  public final SwitchCompat invisibleSwitch;

  public final SwitchCompat locationSwitch;

  public final SwitchCompat personalitySwitch;

  public final SwitchCompat wealthSwitch;

  /**
   * Each argument goes into the field of the same name unchanged. Nothing here reads or sets a
   * switch's checked state, so listeners and starting values belong to the code that holds the
   * binding.
   */
  public PrivacySettingsBinding(final ConstraintLayout rootLayout, final LinearLayout priceView,
      final SwitchCompat disturbSwitch, final SwitchCompat hideVideoSwitch,
      final SwitchCompat invisibleSwitch, final SwitchCompat locationSwitch,
      final SwitchCompat personalitySwitch, final SwitchCompat wealthSwitch) {
    this.rootLayout = rootLayout;
    this.priceView = priceView;
    this.disturbSwitch = disturbSwitch;
    this.hideVideoSwitch = hideVideoSwitch;
    this.invisibleSwitch = invisibleSwitch;
    this.locationSwitch = locationSwitch;
    this.personalitySwitch = personalitySwitch;
    this.wealthSwitch = wealthSwitch;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
