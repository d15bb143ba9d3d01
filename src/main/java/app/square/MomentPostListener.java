/*
 * Holds a MomentPostActivity as a MediaChoiceDialog.Callback; the class declares no methods beyond
 * its constructor.
 */
package app.square;

import com.belneza.sunshine.square.MomentPostActivity;

import app.moment.MediaChoiceDialog;

public final class MomentPostListener implements MediaChoiceDialog.Callback {
	public final MomentPostActivity activity;

	public MomentPostListener(MomentPostActivity momentPostActivity) {
		this.activity = momentPostActivity;
	}
}
