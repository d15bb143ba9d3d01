/*
 * Forwards the MediaPlayer's end-of-playback event to EditAudioFragment.stopPlayback, so a clip
 * that finishes on its own is stopped the same way.
 */
package app.profile2;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final EditAudioFragment owner;

    public PlaybackCompletionListener(EditAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.stopPlayback();
    }
}
