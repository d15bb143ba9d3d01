/*
 * Stops the videos page's video view on any MediaPlayer error.
 */
package videos;

import android.media.MediaPlayer;

import com.belneza.sunshine.videos.VideosPageActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideosPageActivity.PlayerHost host;

    public VideoErrorListener(VideosPageActivity.PlayerHost host) {
        this.host = host;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        host.activity.videoView.stopPlayback();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
