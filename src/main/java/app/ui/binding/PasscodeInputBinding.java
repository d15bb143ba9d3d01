/*
 * Holds the nine views of the passcode page, as passed in by the code that inflated it, in public
 * final fields. getRoot returns the root layout, so the page can be used wherever a ViewBinding is
 * expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A 4-digit passcode page: the hidden input, its four masked cells, the hint, confirm and forgot.
 */
public final class PasscodeInputBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final EditText inputField;

  public final TextView hintText;

  public final TextView digit1;

  public final TextView digit2;

  public final TextView digit3;

  public final TextView digit4;

  public final Button confirmButton;

  public final TextView forgetButton;

  /**
   * Stores each argument as given, with no lookup or null check, so every view must come from the
   * same inflated layout. The fields never change for the life of the binding.
   */
  public PasscodeInputBinding(final ConstraintLayout rootLayout, final EditText inputField,
      final TextView hintText, final TextView digit1, final TextView digit2, final TextView digit3,
      final TextView digit4, final Button confirmButton, final TextView forgetButton) {
    this.rootLayout = rootLayout;
    this.inputField = inputField;
    this.hintText = hintText;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.confirmButton = confirmButton;
    this.forgetButton = forgetButton;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
