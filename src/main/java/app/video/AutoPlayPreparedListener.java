/*
 * Created by VideoCacheCallback once a cached file is set on a pager holder's VideoView, it links
 * that player's preparation back to the shared adapter state and to updatePlayback.
 */
package app.video;

import android.media.MediaPlayer;

import com.belneza.sunshine.videos.model.VideosData;

/** Loops the prepared video, marks the adapter prepared and updates playback when the item is marked for playing. */
public final class AutoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPagerAdapter adapter;
    public final VideosData video;
    public final VideoPagerAdapter.VideoPagerViewHolder holder;
    public final int position;

    public AutoPlayPreparedListener(VideoPagerAdapter adapter, VideosData video,
                                    VideoPagerAdapter.VideoPagerViewHolder holder, int position) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // prepared is one flag for the whole adapter, not per item, and updatePlayback will not
        // start any view while it is false.
        adapter.prepared = true;
        if (video.downloaded) {
            // This second call covers a bind that ran before preparation finished, when prepared
            // was still false and nothing could start.
            adapter.updatePlayback(holder, position);
        }
    }
}
