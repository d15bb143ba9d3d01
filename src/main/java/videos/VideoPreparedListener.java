/*
 * Once the player is prepared, shows the container and turns on looping, then starts playback only
 * if no drag has cancelled it.
 */
package videos;

import android.media.MediaPlayer;
import android.view.View;

import com.belneza.sunshine.videos.VideosPageActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideosPageActivity.PlayerHost host;

    public VideoPreparedListener(VideosPageActivity.PlayerHost host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        VideosPageActivity activity = host.activity;
        activity.container.setVisibility(View.VISIBLE);
        player.setLooping(true);
        // cancelled is set by a drag in VideosPageScrollListener; while it is set, the player
        // stays unstarted and playingPosition keeps its old value.
        if (!activity.cancelled) {
            activity.initialized = true;
            player.start();
            activity.playingPosition = activity.currentPosition;
        }
    }
}
