/*
 * Click listener whose onClick does nothing; attaching it only makes a view clickable.
 */
package chat;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
