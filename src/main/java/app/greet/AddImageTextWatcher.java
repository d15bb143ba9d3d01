/*
 * Keeps the counter under the fragment's input field in step with the text, showing the current
 * length over 50.
 */
package app.greet;

import android.text.Editable;
import android.text.TextWatcher;

public final class AddImageTextWatcher implements TextWatcher {
    public final AddImageAudioFragment fragment;
    
    public AddImageTextWatcher(AddImageAudioFragment addImageAudioFragment) {
        fragment = addImageAudioFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {}
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // The length counts UTF-16 chars, so "hello" shows 5/50; the 50 is only displayed text.
        int l = charSequence.toString().length();
        fragment.editNumView.setText(l+"/50");
    }
}
