/*
 * On any MediaPlayer error, stops playback in the fragment's VideoView. Returning true marks the
 * error as handled, so no completion callback follows.
 */
package app.video2;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoListFragment.PlayerHolder holder;

    public PlaybackErrorListener (VideoListFragment.PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        this.holder.fragment.videoView.stopPlayback();
        return true;
    }
}
