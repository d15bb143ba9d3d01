/*
 * Click listener for ReportActivity whose kind picks the action: 0 finishes the activity, any
 * other value removes the image at index 2 of imagePaths and refreshes the image cards.
 */
package app.square;

import android.view.View;

import com.belneza.sunshine.square.ReportActivity;

public final class ReportClickListener implements View.OnClickListener {
	public final int kind;
	public final ReportActivity activity;

	public ReportClickListener(ReportActivity reportActivity, int i) {
		this.kind = i;
		this.activity = reportActivity;
	}

	@Override
	public final void onClick(View view) {
		int i = this.kind;
		ReportActivity reportActivity = this.activity;
		switch (i) {
			case 0:
				reportActivity.finish();
				return;
			default:
				// Needs at least three entries in imagePaths; with fewer, remove(2) throws
				// IndexOutOfBoundsException.
				reportActivity.imagePaths.remove(2);
				reportActivity.refreshImageCards();
				return;
		}
	}
}
