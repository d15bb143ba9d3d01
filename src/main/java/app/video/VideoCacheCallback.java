/*
 * Ends a download started by VideoPagerAdapter.onBindViewHolder. It clears the adapter's
 * downloading flag so a later bind may start another download, and it records the file in the
 * shared cachedFile field.
 */
package app.video;

import android.util.Log;

import com.belneza.sunshine.videos.model.VideosData;

import java.io.File;

import app.call2.ApiClient;

/** Download callback: stores the cached file and hands it to the item's video view. */
public final class VideoCacheCallback implements ApiClient.DownloadListener {
    public final VideoPagerAdapter adapter;
    public final VideoPagerAdapter.VideoPagerViewHolder holder;
    public final int position;

    public VideoCacheCallback(VideoPagerAdapter adapter, VideoPagerAdapter.VideoPagerViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFailure() {}

    @Override
    public final void onComplete(File file) {
        VideoPagerAdapter a = this.adapter;
        // Cleared before the file check, so it is reset even when file is null or missing.
        a.downloading = false;
        a.cachedFile = file;
        // A null or missing file skips the video setup, but cachedFile has already been
        // overwritten with it.
        if (file != null && file.exists()) {
            // The item is looked up by the position captured at bind time, not by the holder's
            // current position.
            VideosData video = a.videos.get(position);
            holder.videoView.setVideoPath(a.cachedFile.getPath());
            AutoPlayPreparedListener listener = new AutoPlayPreparedListener(a, video, holder, position);
            holder.videoView.setOnPreparedListener(listener);
        }
        // Logs the name of the thread that delivered the download result.
        Log.d("VideosPagerAdapter", "on success val si - - -- - --------->" + Thread.currentThread().getName());
    }
}
