/*
 * Keeps the six mask cells of a PasswordDialog in step with its input. After each edit it counts
 * the characters, shows an asterisk in each cell whose index is below that count, and clears the
 * rest. The before and on-change hooks do nothing.
 */
package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordTextWatcher implements TextWatcher {
    public final PasswordDialog dialog;

    public PasswordTextWatcher(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // With 3 characters, cells 0 to 2 get "*" and cells 3 to 5 are cleared. With 8 characters,
        // all six show "*", because only indexes 0 to 5 are visited.
        int length = s.toString().toCharArray().length;
        for (int i = 0; i < 6; i++) {
            String text = length > i ? "*" : "";
            PasswordDialog pd = this.dialog;
            switch (i) {
                case 0:
                    pd.pinDigit1.setText(text);
                    break;
                case 1:
                    pd.pinDigit2.setText(text);
                    break;
                case 2:
                    pd.pinDigit3.setText(text);
                    break;
                case 3:
                    pd.pinDigit4.setText(text);
                    break;
                case 4:
                    pd.pinDigit5.setText(text);
                    break;
                case 5:
                    pd.pinDigit6.setText(text);
                    break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
