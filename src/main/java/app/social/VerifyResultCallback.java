/*
 * Callback with two roles, chosen by the method called. As a permission callback, target is a
 * CertifyIDActivity, and a grant opens the picker for one image with OcrCallback. As a download
 * reply, target is a TargetMoreSettingsFragment, and a non-empty reply posts a UserUpdateEvent and
 * then updates the follow label through FollowStateUpdater.
 */
package app.social;

import com.belneza.sunshine.user.CertifyIDActivity;

import app.call2.Downloader;
import app.entrance.OcrCallback;
import app.event.UserUpdateEvent;
import app.media.MediaPicker;
import app.permission.dialog.PermissionHelper;
import util.EventBusHelper;

public final class VerifyResultCallback implements Downloader.ResultCallback, PermissionHelper.PermissionCallback {
    public final Object target;
    public final boolean add;

    public VerifyResultCallback(Object target, boolean add) {
        this.target = target;
        this.add = add;
    }

    @Override
    public void onComplete(boolean granted) {
        CertifyIDActivity activity = (CertifyIDActivity) target;
        // A denied permission does nothing.
        if (granted) {
            MediaPicker.pickImages(activity, 1, new OcrCallback(activity, add));
        }
    }

    @Override
    public void onResult4(String str) {
        TargetMoreSettingsFragment fragment = (TargetMoreSettingsFragment) target;
        // Only null or empty replies are ignored; the reply's text is not inspected further.
        if (str != null && str.length() > 0) {
            boolean following = add;
            // add becomes the new follow state, sent together with the target user's id.
            EventBusHelper.post(new UserUpdateEvent(fragment.targetUser.userId, following));
            if (fragment.getActivity() != null) {
                // The label is only updated while the fragment still has an activity, but the
                // event is posted either way.
                fragment.getActivity().runOnUiThread(new FollowStateUpdater(fragment, following));
            }
        }
    }
}
