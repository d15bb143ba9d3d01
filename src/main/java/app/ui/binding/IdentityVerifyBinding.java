/*
 * Holds the guardian page's confirm button, description and the name and ID inputs, all supplied
 * by the caller, and returns the root layout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The guardian page of youth mode: name and ID inputs, a description and the confirm button.
 */
public final class IdentityVerifyBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button confirmButton;

  public final TextView descText;

  public final EditText idCardInput;

  public final EditText nameInput;

  /**
   * Stores the views without checks. idCardInput comes before nameInput, and as both are EditText,
   * a swap compiles but routes each input to the other field.
   */
  public IdentityVerifyBinding(final ConstraintLayout rootLayout, final Button confirmButton,
      final TextView descText, final EditText idCardInput, final EditText nameInput) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.descText = descText;
    this.idCardInput = idCardInput;
    this.nameInput = nameInput;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
