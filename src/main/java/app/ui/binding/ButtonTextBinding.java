/*
 * Keeps the root ConstraintLayout, a Button and a TextView of one layout as final fields; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonTextBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button confirmButton;

  public final TextView messageText;

  /**
   * Fields are final, so a binding keeps pointing at the views it was built with. A fresh layout
   * instance needs a fresh binding.
   */
  public ButtonTextBinding(final ConstraintLayout rootLayout, final Button confirmButton,
      final TextView messageText) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
