/*
 * Routes clicks from two VideoEditFragment buttons: mode 0 exits the page, and any other mode
 * calls uploadVideos with true.
 */
package app.profile2;

import android.view.View;

public final class RecordActionClickListener implements View.OnClickListener
{
    public final int mode;
    public final VideoEditFragment fragment;

    public RecordActionClickListener(VideoEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            fragment.exitPage();
        } else {
            fragment.uploadVideos(true);
        }
    }
}
