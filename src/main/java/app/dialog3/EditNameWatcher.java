/*
 * Keeps the signature dialog's character counter in step with its input by rewriting the counter
 * after every edit.
 */
package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class EditNameWatcher implements TextWatcher {
    public EditNameWatcher(EditSignatureDialog editSignatureDialog) {
        this.dialog = editSignatureDialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        // For 12 characters the counter reads 12/30; the 30 is only shown, no limit is applied
        // here.
        String countText = length + "/30";
        this.dialog.countText.setText(countText);
        Log.d("DialogEditName", "edit tag si this- - -- ---->" + editable.length() + "thread-->" + Thread.currentThread().getName());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final EditSignatureDialog dialog;
}
