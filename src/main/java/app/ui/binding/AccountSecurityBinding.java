/*
 * Holds the views of the account security page, handed in by the caller rather than looked up, and
 * exposes the root layout as the binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The account security page: the destroy and phone rows and the masked phone number.
 */
public final class AccountSecurityBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final View destroyButton;

  public final View phoneButton;

  public final TextView phoneText;

  /**
   * Stores the given views as they are, with no lookup or null check, so the caller must pass
   * views from the same inflated layout.
   */
  public AccountSecurityBinding(final ConstraintLayout rootLayout, final View destroyButton,
      final View phoneButton, final TextView phoneText) {
    this.rootLayout = rootLayout;
    this.destroyButton = destroyButton;
    this.phoneButton = phoneButton;
    this.phoneText = phoneText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
