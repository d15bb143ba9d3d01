/*
 * Confirm-dialog callback for AudioRecordFragment in which the cancel branch does the work. It
 * drops any recording handed over through MMKV and, when a take exists, returns the screen to its
 * pre-recording look. It then starts a new recording. onConfirm does nothing.
 */
package app.greet;

import android.view.View;

import com.belneza.sunshine.R;

import app.dialog3.SecondConfirmDialog;

public final class AudioDiscardCallback implements SecondConfirmDialog.ConfirmCallback {
    public final AudioRecordFragment fragment;
    
    public AudioDiscardCallback(AudioRecordFragment audioRecordFragment) {
        fragment = audioRecordFragment;
    }
    
    @Override
    public final void onConfirm(){}

    @Override
    public final void onCancel() {
        fragment.kv.remove("GREET_AUDIO_URL");
        fragment.kv.remove("GREET_AUDIO_DURATION");
        // elapsedSeconds of 0 means no take has been timed, so the view reset is skipped and
        // recording starts straight away.
        if (fragment.elapsedSeconds != 0) {
            fragment.audioPath = null;
            fragment.elapsedSeconds = 0;
            // releasePlayer runs after elapsedSeconds is zeroed, so its own check skips
            // showPlayback and the playback controls are not rebuilt.
            fragment.releasePlayer();
            fragment.startHintView.setTextColor(fragment.getContext().getColor(R.color.title_button_blue));
            fragment.restartButton.setVisibility(View.INVISIBLE);
            fragment.restartTextView.setVisibility(View.INVISIBLE);
            fragment.saveDeleteButton.setVisibility(View.INVISIBLE);
            fragment.saveDeleteHintView.setVisibility(View.INVISIBLE);
            fragment.timeView.setTextColor(fragment.getContext().getColor(R.color.title_button_blue));
            fragment.timeView.setVisibility(View.VISIBLE);
        }
        // Requests RECORD_AUDIO if needed; recording starts only once permission is granted.
        fragment.checkPermissionAndStart();
    }
}
