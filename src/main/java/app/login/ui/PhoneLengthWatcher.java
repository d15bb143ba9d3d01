/*
 * Moves focus to the activity's codeInput once the watched text reaches 11 characters.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.belneza.sunshine.entrance.LoginPhoneActivity;

public final class PhoneLengthWatcher implements TextWatcher {

    public final LoginPhoneActivity activity;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The >= test lets a pasted longer string advance too. Every further edit while the text
        // stays at 11 or more characters, such as deleting from 12 to 11, requests focus again.
        if (editable.toString().length() >= 11) {
            activity.codeInput.requestFocus();
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PhoneLengthWatcher(LoginPhoneActivity loginPhoneActivity) {
        this.activity = loginPhoneActivity;
    }
}
