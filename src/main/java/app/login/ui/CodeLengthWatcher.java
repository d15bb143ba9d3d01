/*
 * Watches an input field and calls the activity's submitLogin once the text is exactly four
 * characters long.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.belneza.sunshine.entrance.LoginPhoneActivity;

public final class CodeLengthWatcher implements TextWatcher {

    public final LoginPhoneActivity activity;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Only an exact length of 4 triggers a submit. Typing a fifth character does not submit,
        // but deleting from 5 back to 4 submits again.
        if (editable.toString().length() == 4) {
            activity.submitLogin();
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public CodeLengthWatcher(LoginPhoneActivity loginPhoneActivity) {
        this.activity = loginPhoneActivity;
    }
}
