/*
 * Runnable with two modes chosen by which constructor is used. Kind 0 updates one
 * TopicListFragment row with new text. Kind 1 starts playing a downloaded video file in a
 * VideoCarouselViewHolder. The Object fields are cast back to the types of the chosen constructor
 * inside run, so kind and field types must always match.
 */
package app.social;

import android.view.View;
import android.widget.VideoView;

import app.data.RecordInfo;
import app.video.VideoCarouselAdapter.VideoCarouselViewHolder;
import app.video.VideoDownloadCallback;
import app.video.VideoErrorListener;
import app.video.VideoPreparedListener;

import java.io.File;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int position;
    public final Object extra;

    /**
     * Sets kind 0, which updates a topic row after a successful edit.
     */
    public UiTask(TopicListFragment target, RecordInfo payload, String extra, int position) {
        kind = 0;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.position = position;
    }

    /**
     * Sets kind 1, which plays a video. Note the parameter order differs from the other
     * constructor: position comes before the file.
     */
    public UiTask(VideoDownloadCallback target, VideoCarouselViewHolder payload, int position, File extra) {
        kind = 1;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TopicListFragment fragment = (TopicListFragment) target;
                RecordInfo item = (RecordInfo) payload;
                String text = (String) extra;
                // The item is changed in place before the notify, so the rebound row reads the new
                // text; position must still point at this item. An edited phrase is in review again.
                item.level = 1;
                item.subtitle = text;
                fragment.adapter.notifyItemChanged(position);
                return;
            }
            default: {
                VideoDownloadCallback callback = (VideoDownloadCallback) target;
                VideoCarouselViewHolder holder = (VideoCarouselViewHolder) payload;
                File file = (File) extra;
                View videoView = holder.videoView;
                // The task does nothing when the holder has no video view or that view has no
                // context.
                if (videoView != null && videoView.getContext() != null) {
                    // The cover is hidden and the player shown before playback is prepared.
                    holder.cover.setVisibility(View.GONE);
                    VideoView player = holder.videoView;
                    player.setVisibility(View.VISIBLE);
                    // Both listeners are attached before setVideoPath, so prepare and error events
                    // for this file reach them.
                    player.setOnPreparedListener(new VideoPreparedListener(callback, position, holder));
                    player.setOnErrorListener(new VideoErrorListener(holder));
                    player.setVideoPath(file.getPath());
                }
                return;
            }
        }
    }
}
