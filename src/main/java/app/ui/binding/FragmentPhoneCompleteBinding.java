/*
 * Holds the bind-phone page's views, passed in by the caller, and returns the root layout from
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The bind-phone page: phone and code inputs, the send-code and confirm buttons.
 */
public final class FragmentPhoneCompleteBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button btnCode;

  public final Button btnConfirm;

  public final EditText editCode;

  public final EditText editPhone;

  /**
   * Argument order follows the fields: the two buttons first, then the code input before the phone
   * input. Since both pairs share a type, a swap still compiles.
   */
  public FragmentPhoneCompleteBinding(final ConstraintLayout rootLayout, final Button btnCode,
      final Button btnConfirm, final EditText editCode, final EditText editPhone) {
    this.rootLayout = rootLayout;
    this.btnCode = btnCode;
    this.btnConfirm = btnConfirm;
    this.editCode = editCode;
    this.editPhone = editPhone;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
