/*
 * Handles two VideoEditFragment buttons: mode 0 deletes media at index 4, and any other mode flips
 * the completed flag and then calls refreshEditState.
 */
package app.profile2;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener
{
    public final int mode;
    public final VideoEditFragment fragment;

    public ToggleClickListener(VideoEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            fragment.deleteMedia(4);
        } else {
            fragment.completed ^= true;
            fragment.refreshEditState();
        }
    }
}
