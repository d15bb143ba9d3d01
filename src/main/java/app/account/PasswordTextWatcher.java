/*
 * Mirrors the PIN's length onto PasswordFragment's six digit boxes, showing "*" in box i while the
 * text has more than i characters and clearing the other boxes.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordTextWatcher implements TextWatcher {

    public final PasswordFragment fragment;

    public PasswordTextWatcher(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length in UTF-16 chars, the same value as s.length().
        int len = s.toString().toCharArray().length;
        // All six boxes are rewritten on each change, so deleting clears boxes too: 3 chars fill
        // boxes one to three and empty four to six, and text longer than six fills only six boxes.
        for (int i = 0; i < 6; i++) {
            String star = len > i ? "*" : "";
            switch (i) {
                case 0:
                    fragment.digit1.setText(star);
                    break;
                case 1:
                    fragment.digit2.setText(star);
                    break;
                case 2:
                    fragment.digit3.setText(star);
                    break;
                case 3:
                    fragment.digit4.setText(star);
                    break;
                case 4:
                    fragment.digit5.setText(star);
                    break;
                case 5:
                    fragment.digit6.setText(star);
                    break;
            }
        }
    }
}
