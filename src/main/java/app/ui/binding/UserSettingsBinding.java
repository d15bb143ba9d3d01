/*
 * Holds the settings page's root and its three row layouts, all stored unchanged by the
 * constructor. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The user settings page: the blacklist, online-notify and stealth rows.
 */
public final class UserSettingsBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * LinearLayout rows; click handling is attached by whoever holds the binding, not here.
   */
  public final LinearLayout blackListLayout;

  public final LinearLayout onlineNotifyLayout;

  public final LinearLayout stealthLayout;

  public UserSettingsBinding(final ConstraintLayout rootLayout, final LinearLayout blackListLayout,
      final LinearLayout onlineNotifyLayout, final LinearLayout stealthLayout) {
    this.rootLayout = rootLayout;
    this.blackListLayout = blackListLayout;
    this.onlineNotifyLayout = onlineNotifyLayout;
    this.stealthLayout = stealthLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
