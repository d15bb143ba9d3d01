/*
 * Decides on the main thread whether a prepared carousel player should start. It reaches the
 * VideoCarouselAdapter through the stored download callback and compares that adapter's
 * currentPosition with the position captured for this item.
 */
package app.video;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoStartRunnable implements Runnable {
    public final VideoDownloadCallback callback;
    public final int position;
    public final VideoCarouselAdapter.VideoCarouselViewHolder holder;
    public final MediaPlayer player;

    public VideoStartRunnable(VideoDownloadCallback callback, int position, VideoCarouselAdapter.VideoCarouselViewHolder holder, MediaPlayer player) {
        this.callback = callback;
        this.position = position;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public final void run() {
        // Only the item at the adapter's current position plays; the others keep showing the cover.
        if (position == callback.adapter.currentPosition) {
            // GONE hides the cover and frees its layout space, so the video shows; the other
            // branch makes the cover VISIBLE again.
            holder.cover.setVisibility(View.GONE);
            // In the other branch only the cover changes; the player is neither started nor
            // stopped there.
            player.start();
        } else {
            holder.cover.setVisibility(View.VISIBLE);
        }
    }
}
