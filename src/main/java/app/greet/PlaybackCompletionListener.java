/*
 * When playback ends, frees the fragment's MediaPlayer through releasePlayer, which also rebuilds
 * it for the next play if a take exists.
 */
package app.greet;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecordFragment fragment;

    public PlaybackCompletionListener(AudioRecordFragment audioRecordFragment) {
        fragment = audioRecordFragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        try {
            AudioRecordFragment audioRecordFragment = fragment;
            // Any exception from the release or rebuild is swallowed by the empty catch.
            audioRecordFragment.releasePlayer();
        }
        catch(Exception exception) { }
    }
}
