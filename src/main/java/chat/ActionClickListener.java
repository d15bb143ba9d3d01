/*
 * Click listener that takes an action code. For every code, including the 1 the guide overlay
 * passes, onClick returns without side effects, so attaching it only consumes the click.
 */
package chat;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
