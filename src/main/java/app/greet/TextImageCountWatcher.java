/*
 * Same counter as TextCountWatcher, for the text-and-image form, which also marks the fragment as
 * edited after each change.
 */
package app.greet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watcher to update the character count TextView.
 */
public final class TextImageCountWatcher implements TextWatcher{
    public final GreetTextImageAddFragment fragment;

    public TextImageCountWatcher(GreetTextImageAddFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入框内容变化时更新计数
        int currentLength = s.toString().length();
        GreetTextImageAddFragment f = fragment;
        TextView countView = f.countView;


        // For example, "hi" shows "2/50"; longer text is not cut.
        countView.setText(currentLength + "/50");

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set on every change and never cleared here, so it stays true once any edit happens.
        fragment.edited=true;
    }
}
