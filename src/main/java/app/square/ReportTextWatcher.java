/*
 * Shows the report text length over a fixed 200 as the user types, such as "12/200", counted from
 * the sequence onTextChanged receives.
 */
package app.square;

import android.text.Editable;
import android.text.TextWatcher;

import com.belneza.sunshine.square.ReportActivity;

public final class ReportTextWatcher implements TextWatcher {
	public final ReportActivity activity;

	public ReportTextWatcher(ReportActivity reportActivity) {
		this.activity = reportActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		int length = charSequence.toString().length();
		ReportActivity reportActivity = this.activity;
		reportActivity.wordCountView.setText("" + length + "/" + 200);
	}
}
