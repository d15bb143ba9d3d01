/*
 * Serves media slot 2 of VideoEditFragment: mode 0 previews it, and any other mode deletes it,
 * both by passing index 2.
 */
package app.profile2;

import android.view.View;

public final class SlotTwoClickListener implements View.OnClickListener
{
    public final int mode;
    public final VideoEditFragment fragment;

    public SlotTwoClickListener(VideoEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            fragment.previewMedia(2);
        } else {
            fragment.deleteMedia(2);
        }
    }
}
