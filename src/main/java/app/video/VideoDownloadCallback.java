/*
 * Receives the result of a carousel item's cache download and posts a UiTask to the main looper,
 * carrying this callback, the holder, the item's position and the file. A failed download does
 * nothing.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.call2.ApiClient;
import app.social.UiTask;

public final class VideoDownloadCallback implements ApiClient.DownloadListener {
    public final VideoCarouselAdapter adapter;
    public final VideoCarouselAdapter.VideoCarouselViewHolder holder;
    public final int position;

    public VideoDownloadCallback(VideoCarouselAdapter adapter, VideoCarouselAdapter.VideoCarouselViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onComplete(File cacheFile) {
        // Posting to the main looper means the UiTask runs on the main thread, whichever thread
        // delivers onComplete.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new UiTask(this, holder, position, cacheFile));
    }
}
