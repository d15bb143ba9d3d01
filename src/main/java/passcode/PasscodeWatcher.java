/*
 * Mirrors the number of characters in the passcode input onto the dialog's digit cells, showing
 * "*" for each filled position and an empty string otherwise. Only afterTextChanged does any work.
 */
package passcode;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasscodeWatcher implements TextWatcher {
    public final PasscodeDialog dialog;

    public PasscodeWatcher(PasscodeDialog passcodeDialog) {
        this.dialog = passcodeDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The length is counted in UTF-16 chars, and each char fills one cell.
        int length = editable.toString().toCharArray().length;
        // Mask each digit cell that already has an entered character
        for (int i = 0; i < 6; i++) {
            String str = "";
            if (length > i) {
                str = "*";
            }
            PasscodeDialog passcodeDialog = this.dialog;
            // Indices 0 to 3 map to the first through fourth cell; indices 4 and 5 match no branch
            // and set nothing. Example: the text "12" stars cells one and two and clears cells
            // three and four.
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            passcodeDialog.fourthDigit.setText(str);
                        }
                    } else {
                        passcodeDialog.thirdDigit.setText(str);
                    }
                } else {
                    passcodeDialog.secondDigit.setText(str);
                }
            } else {
                passcodeDialog.firstDigit.setText(str);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
