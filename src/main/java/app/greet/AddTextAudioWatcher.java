/*
 * Watches AddTextAudioFragment's text field; each change updates the length counter and marks the
 * fragment's hasAudio.
 */
package app.greet;

import android.text.Editable;
import android.text.TextWatcher;

public final class AddTextAudioWatcher implements TextWatcher {
    public final AddTextAudioFragment fragment;
    public AddTextAudioWatcher(AddTextAudioFragment addTextAudioFragment) {
        fragment = addTextAudioFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after every edit, deletions included, so any change sets hasAudio; nothing in this
        // class clears it.
        this.fragment.hasAudio = true;
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // For example, 12 characters shows 12/50.
        int l = charSequence.toString().length();
        fragment.editNumView.setText(l+"/50");
    }
}
