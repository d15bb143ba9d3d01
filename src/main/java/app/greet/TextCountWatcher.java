/*
 * Updates the add-text form's counter as the user types: onTextChanged writes the input's current
 * length over 50 into the fragment's countView.
 */
package app.greet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watcher to update the character count TextView.
 */
public final class TextCountWatcher implements TextWatcher{
    public final GreetTextAddFragment fragment;

    public TextCountWatcher(GreetTextAddFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        GreetTextAddFragment f = fragment;

        // 输入框内容变化时更新计数
        int currentLength = s.toString().length();
        TextView countView = f.countView;
        // Length counts UTF-16 chars, so "hello" shows "5/50"; the 50 is only displayed, and no
        // limit is enforced here.
        countView.setText(currentLength + "/50");

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
