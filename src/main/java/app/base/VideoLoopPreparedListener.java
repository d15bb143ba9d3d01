package app.base;

import android.media.MediaPlayer;

/**
 * Loops the video and starts playback once the player is prepared.
 */
public final class VideoLoopPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Called only once the player is prepared, when start is valid.
        mp.setLooping(true);
        mp.start();
    }
}
