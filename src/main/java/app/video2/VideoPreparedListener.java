/*
 * When a video is prepared, mutes both channels and sets it to loop. It starts playback only if
 * the list isn't being dragged; otherwise the video stays prepared but not started.
 */
package app.video2;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoListFragment.PlayerHolder holder;

    public VideoPreparedListener(VideoListFragment.PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setVolume(0,0);
        mp.setLooping(true);
        if (!holder.fragment.scrolling) {
            mp.start();
        }
    }
}
