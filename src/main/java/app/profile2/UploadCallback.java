/*
 * Receives the result of a CosUploader upload for EditAudioFragment. Both outcomes clear playing,
 * and success also stores the returned URL. On success, follow-up work is queued on the UI thread,
 * but only while an activity is attached.
 */
package app.profile2;

import app.call2.CosUploader;
import app.schedule.UiTaskRunnable;

public final class UploadCallback implements CosUploader.UploadCallback
{
    public final EditAudioFragment fragment;

    public UploadCallback(EditAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final String audioUrl) {
        fragment.playing = false;
        fragment.audioUrl = audioUrl;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new UiTaskRunnable(12, this, audioUrl));
    }

    @Override
    public final void onFailure() {
        fragment.playing = false;
    }
}
