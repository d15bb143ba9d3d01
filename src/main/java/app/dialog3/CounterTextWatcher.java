package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;

// Updates the "length/8" counter of the name dialog while the name is edited
public final class CounterTextWatcher implements TextWatcher {

    public CounterTextWatcher(EditNameDialog dialog) {
        this.dialog = dialog;
    }

    public final EditNameDialog dialog;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length over 8, so "abc" gives "3/8". The watcher does not stop input
        // beyond 8 characters.
        dialog.countText.setText(s.toString().length() + "/8");
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
