/*
 * Text watcher that passes the field's full text length to its InputDialog after each change, so
 * the counter label follows typing.
 */
package app.textinput;

import android.text.Editable;
import android.text.TextWatcher;

public final class CounterWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i1, int i2, int i3) {
        // Counts the whole text, not just the changed span, in UTF-16 units as String.length does.
        int count = s.toString().length();
        this.owner.updateCounter(count);
    }

    public final InputDialog owner;

    public CounterWatcher(InputDialog o) {
        this.owner = o;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }


}
