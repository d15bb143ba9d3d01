/*
 * Mirrors the length of a code input onto separate digit views as masking asterisks. After every
 * edit it writes one "*" per typed character into the digit views of the VerifyResult binding it
 * was given, and clears the rest.
 */
package app.settings2;

import android.text.Editable;
import android.text.TextWatcher;

public final class PinCodeWatcher implements TextWatcher {
    public final VerifyResult verifyResult;

    public PinCodeWatcher(VerifyResult stepTwoFragment) {
        this.verifyResult = stepTwoFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the length is used, never the characters; for input "12", digit1 and digit2 show "*"
     * while digit3 and digit4 are cleared. Loop indices 4 and 5 reach the default branch and
     * change nothing.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String inputValue = editable.toString();
        char[] charArray = inputValue.toCharArray();
        int inputLength = charArray.length;

        String target;
        for (int i = 0; i < 6; i++) {
            target = (inputLength > i ? "*" : "");

            switch (i) {
                case 0:
                    verifyResult.binding.digit1.setText(target);
                    break;
                case 1:
                    verifyResult.binding.digit2.setText(target);
                    break;
                case 2:
                    verifyResult.binding.digit3.setText(target);
                    break;
                case 3:
                    verifyResult.binding.digit4.setText(target);
                    break;
                default:
            }
        }
    }
}
