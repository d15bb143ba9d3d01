/*
 * Binds VideosData items into full-page cards that also play the item's video. Binding a type 1
 * item fills the profile views and listeners, starts a cache download if none is running, and then
 * calls updatePlayback. The fields downloading, prepared and cachedFile are shared with
 * VideoCacheCallback and AutoPlayPreparedListener. The first clears downloading and loads the file
 * into the VideoView; the second sets prepared and calls updatePlayback again.
 */
package app.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.videos.model.VideosData;

import java.io.File;
import java.util.List;

import app.call2.Downloader;
import app.media.RoundedCornersTransformation;
import app.message.ClickRouter;
import app.message.TaggedClickListener;
import app.online.ClickAction;
import history.HistoryItemClickListener;
import app.res.DrawableUtils;

/**
 * Uses the raw RecyclerView.Adapter type, so holders are cast to VideoPagerViewHolder; every view
 * type gets that holder class.
 */
public final class VideoPagerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<VideosData> videos;
    public final AppCompatActivity activity;
    /**
     * True while a download started by onBindViewHolder is outstanding; only
     * VideoCacheCallback.onComplete sets it back to false.
     */
    public boolean downloading = false;
    /**
     * Set by AutoPlayPreparedListener when a player is prepared; nothing in this class resets it.
     */
    public boolean prepared = false;
    /**
     * The last file delivered to VideoCacheCallback, which can be null.
     */
    public File cachedFile;

    public VideoPagerAdapter(Context context, AppCompatActivity activity, List<VideosData> videos) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.context = context;
        this.activity = activity;
    }

    public int getItemCount() { return this.videos.size(); }

    public int getItemViewType(int position) { return this.videos.get(position).type; }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoPagerViewHolder h = (VideoPagerViewHolder) holder;
        VideosData data = this.videos.get(position);
        // Items other than type 1 return before the download and playback steps as well.
        if (data.type != 1) return;
        com.bumptech.glide.Glide.with(h.itemView)
                .load(data.cover)
                .transform(new RoundedCornersTransformation(this.context.getString(R.string.line_color), 30))
                .into(h.avatar);
        h.nameText.setText(data.nickname);
        h.seenText.setText(String.format("%s\u4eba\u770b\u8fc7", data.source));
        h.signatureText.setText(data.displayBio);
        h.locationText.setText(data.region);
        h.ageText.setText(data.extra);
        h.ageText.setTextColor(this.context.getColor(data.liked ? R.color.male_color : R.color.female_color));
        Drawable bg = DrawableUtils.getDrawable(this.context, data.liked ? R.drawable.ic_online_male : R.drawable.ic_online_female);
        h.genderIcon.setBackground(bg);
        h.avatar.setOnClickListener(new HistoryItemClickListener(7, this, data));
        h.chatButton.setOnClickListener(new ClickRouter(9, this, data));
        h.videoButton.setOnClickListener(new ClickAction(8, this, data));
        h.giftButton.setOnClickListener(new TaggedClickListener(10, this, data));
        // Reads the same list entry as data.
        VideosData video = videos.get(position);
        // Only one download runs at a time.
        if (!downloading) {
            // The flag is set before the call, so a bind that arrives before the callback skips
            // the download. For example, binding positions 0 and 1 in a row downloads only item
            // 0's video.
            downloading = true;
            VideoCacheCallback callback = new VideoCacheCallback(this, h, position);
            Downloader.downloadToCache(this.context, video.videoUrl, callback);
        }
        // Runs whether or not a download started. On a first bind prepared is still false, so
        // nothing starts until AutoPlayPreparedListener calls this again.
        updatePlayback(h, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = this.inflater.inflate(R.layout.recyclerview_item_videos_pager, parent, false);
        } else if (viewType == 2) {
            view = this.inflater.inflate(R.layout.recyclerview_item_pay_list_empty, parent, false);
        } else {
            view = this.inflater.inflate(R.layout.recyclerview_item_videos_pager, parent, false);
        }
        return new VideoPagerViewHolder(view);
    }

    /**
     * Works from the item's downloaded flag and the view's isPlaying state. A downloaded item that
     * is stopped starts only if prepared is true, and one that is playing is left alone. An item
     * that is not downloaded is stopped if it is playing and otherwise left alone.
     */
    public void updatePlayback(VideoPagerViewHolder holder, int position) {
        VideosData video = videos.get(position);
        boolean playing = holder.videoView.isPlaying();
        if (video.downloaded) {
            if (!playing && this.prepared) {
                holder.videoView.start();
            }
        } else if (playing) {
            holder.videoView.stopPlayback();
        }
    }

    /**
     * Holds the view lookups for one pager card, including the VideoView that the download and
     * prepare callbacks drive.
     */
    public static final class VideoPagerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final ImageView chatButton;
        public final ImageView videoButton;
        public final ImageView giftButton;
        public final TextView locationText;
        public final TextView seenText;
        public final TextView nameText;
        public final TextView signatureText;
        public final ImageView genderIcon;
        public final TextView ageText;
        public final VideoView videoView;

        public VideoPagerViewHolder(View v) {
            super(v);
            this.avatar = (ImageView) v.findViewById(R.id.avatar);
            // cover is kept only in a local variable, so the holder has no cover field.
            ImageView cover = (ImageView) v.findViewById(R.id.cover);
            this.chatButton = (ImageView) v.findViewById(R.id.chat);
            this.videoButton = (ImageView) v.findViewById(R.id.video);
            this.giftButton = (ImageView) v.findViewById(R.id.gift);
            this.locationText = (TextView) v.findViewById(R.id.location);
            this.seenText = (TextView) v.findViewById(R.id.text_seen);
            this.nameText = (TextView) v.findViewById(R.id.name);
            this.signatureText = (TextView) v.findViewById(R.id.signature);
            this.genderIcon = (ImageView) v.findViewById(R.id.gender);
            this.ageText = (TextView) v.findViewById(R.id.age);
            this.videoView = (VideoView) v.findViewById(R.id.video_view);
        }
    }
}
