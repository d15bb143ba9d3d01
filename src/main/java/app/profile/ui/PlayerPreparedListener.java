/*
 * Starts voice playback the first time the fragment's player reports it is prepared; the
 * fragment's loaded flag makes any later prepare callback do nothing.
 */
package app.profile.ui;

import android.media.MediaPlayer;

/**
 * # 类名: PlayerPreparedListener
 * 开始播放
 *
 **/

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final UserDetailFragment fragment;

    public PlayerPreparedListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!fragment.loaded) {
            fragment.loaded = true;
            fragment.startAudioPlayback();
        }
    }
}
