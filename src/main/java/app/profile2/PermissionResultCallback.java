/*
 * Opens the video picker once permission is granted and passes the pick to CoverUploadCallback
 * with the same action code; a refusal does nothing.
 */
package app.profile2;

import app.media.MediaPicker;
import app.permission.dialog.PermissionHelper;

public final class PermissionResultCallback implements PermissionHelper.PermissionCallback
{
    public final int action;
    public final VideoEditFragment fragment;

    public PermissionResultCallback(VideoEditFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onComplete(boolean granted) {
        if (granted) {
            MediaPicker.pickVideo(fragment.getContext(), new VideoEditFragment.CoverUploadCallback(fragment, this.action));
        }
    }
}
