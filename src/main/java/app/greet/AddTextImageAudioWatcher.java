/*
 * Watches AddTextImageAudioFragment's input, refreshing its length counter and setting its
 * hasAudio on each change.
 */
package app.greet;

import android.text.Editable;
import android.text.TextWatcher;

public final class AddTextImageAudioWatcher implements TextWatcher {
    public final AddTextImageAudioFragment fragment;

    public AddTextImageAudioWatcher(AddTextImageAudioFragment addTextImageAudioFragment) {
        fragment = addTextImageAudioFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Fires after every edit, including deletions, so any text change marks the fragment; this
        // class never resets it.
        this.fragment.hasAudio = true;
    }
    
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        int l = charSequence.toString().length();
        // For example, 30 characters in the field shows 30/50.
        fragment.editNumView.setText(l+"/50");
    }
}
