package app.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.profile2.SwitchRunnable;

/** Treats playback errors as handled and posts a task for the video view to the main thread. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoCarouselAdapter.VideoCarouselViewHolder holder;

    public VideoErrorListener(VideoCarouselAdapter.VideoCarouselViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Handler handler = new Handler(Looper.getMainLooper());
        // requireNonNull fails here, before anything is posted, if the holder has no video view.
        handler.post(new SwitchRunnable(Objects.requireNonNull(holder.videoView), 5));
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }
}
