package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belneza.sunshine.entrance.LoginGenderActivity;

/**
 * Hides codeStatusIcon as soon as the watched text changes.
 */
public final class GenderErrorHideWatcher implements TextWatcher {
   public final LoginGenderActivity activity;
   
   @Override // android.text.TextWatcher
   public final void afterTextChanged(Editable editable) {
      if (this.activity.codeStatusIcon.getVisibility() == View.VISIBLE) {
         // INVISIBLE keeps the icon's space so the layout does not shift; the check
         // skips hiding an icon already hidden.
         this.activity.codeStatusIcon.setVisibility(View.INVISIBLE);
      }

   }
   
   @Override // android.text.TextWatcher
   public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
   
   @Override // android.text.TextWatcher
   public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
   
   public GenderErrorHideWatcher(LoginGenderActivity loginGenderActivity) {
      this.activity = loginGenderActivity;
   }
}
