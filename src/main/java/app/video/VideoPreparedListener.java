/*
 * Carries the download callback, position and holder along the carousel's video path and adds the
 * prepared MediaPlayer, so VideoStartRunnable can start that player.
 */
package app.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/** Loops the prepared video and posts the start check to the main thread. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoDownloadCallback downloadCallback;
    public final int position;
    public final VideoCarouselAdapter.VideoCarouselViewHolder holder;

    public VideoPreparedListener(VideoDownloadCallback callback, int pos, VideoCarouselAdapter.VideoCarouselViewHolder holder) {
        this.downloadCallback = callback;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Posting defers the currentPosition check to the main thread, so the check runs when the
        // task runs rather than at preparation time.
        new Handler(Looper.getMainLooper()).post(new VideoStartRunnable(downloadCallback, this.position, holder, mp));
    }
}
