/*
 * Updates the moment word counter after each edit, showing the content length over a fixed 200,
 * such as "57/200".
 */
package app.square;

import android.text.Editable;
import android.text.TextWatcher;

import com.belneza.sunshine.square.MomentPostActivity;

public final class MomentTextWatcher implements TextWatcher {
	public final MomentPostActivity activity;

	public MomentTextWatcher(MomentPostActivity momentPostActivity) {
		this.activity = momentPostActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		MomentPostActivity momentPostActivity = this.activity;
		// Reads the edit text rather than the passed Editable; length counts UTF-16 chars, so an
		// emoji can count as two.
		momentPostActivity.wordCountView.setText("" + momentPostActivity.contentEditText.getText().toString().length() + "/" + 200);
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}
}
