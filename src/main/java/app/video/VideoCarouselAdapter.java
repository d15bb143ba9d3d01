/*
 * Binds VideosData items into video cards with profile images, text and click handlers, and
 * handles each card's video when the card is attached or detached. Attaching starts a cache
 * download of the item's videoUrl through Downloader, with a VideoDownloadCallback that returns
 * the result on the main thread. VideoPreparedListener and VideoStartRunnable carry that callback
 * and start a prepared player only when its position equals currentPosition. Detaching stops
 * playback and hides the VideoView.
 */
package app.video;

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

import app.call2.Downloader;
import app.entrance.ActivityClickListener;
import app.media.RoundedCornersTransformation;
import app.message.ClickRouter;
import app.message.TaggedClickListener;
import app.online.ClickAction;
import history.HistoryItemClickListener;
import app.res.DrawableUtils;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so each callback casts its holder to
 * VideoCarouselViewHolder; that cast holds because onCreateViewHolder creates no other holder
 * type.
 */
public final class VideoCarouselAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final List<VideosData> videos;
    /**
     * Position whose prepared video VideoStartRunnable may start. It begins at 0 and nothing in
     * this class changes it, so only item 0 plays unless other code sets it.
     */
    public int currentPosition = 0;

    public VideoCarouselAdapter(AppCompatActivity activity, List<VideosData> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Every view type gets the same layout, so viewType is ignored.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recyclerview_item_video_viewpager, parent, false);
        return new VideoCarouselViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoCarouselViewHolder h = (VideoCarouselViewHolder) holder;
        VideosData data = videos.get(position);
        // A null entry is skipped, so a recycled holder keeps the views and listeners from its
        // previous item.
        if (data != null) {
            // Stores the bound position as the item view's tag.
            h.itemView.setTag(position);
            // The avatar is loaded from data.cover through a RoundedCornersTransformation built
            // from the line_color string and 30.
            com.bumptech.glide.Glide.with(h.itemView).load(data.cover).transform(new RoundedCornersTransformation(activity.getString(R.string.line_color), 30)).into(h.avatar);
            com.bumptech.glide.Glide.with(h.itemView).load(data.duration).into(h.cover);
            h.nameText.setText(data.nickname);
            // data.source is inserted through %s in front of a fixed suffix.
            h.seenText.setText(String.format("%s\u4eba\u770b\u8fc7", data.source));
            h.signatureText.setText(data.displayBio);
            h.locationText.setText(data.region);
            h.ageText.setText(data.extra);
            // liked selects both styles: true gives male_color and ic_online_male, false gives
            // female_color and ic_online_female.
            h.ageText.setTextColor(activity.getColor(data.liked ? R.color.male_color : R.color.female_color));
            Drawable d = DrawableUtils.getDrawable(activity, data.liked ? R.drawable.ic_online_male : R.drawable.ic_online_female);
            h.genderIcon.setBackground(d);
            // Each button listener gets a numeric constant, this adapter and the bound item.
            h.avatar.setOnClickListener(new HistoryItemClickListener(5, this, data));
            h.chatButton.setOnClickListener(new ClickRouter(7, this, data));
            h.videoButton.setOnClickListener(new ClickAction(6, this, data));
            h.giftButton.setOnClickListener(new TaggedClickListener(8, this, data));
            // The video container's listener receives the holder and 22, not the item.
            h.videoContainer.setOnClickListener(new ActivityClickListener(h, 22));
        }
    }

    /**
     * A null list counts as empty, so no item is bound.
     */
    public int getItemCount() { return videos == null ? 0 : videos.size(); }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        VideoCarouselViewHolder h = (VideoCarouselViewHolder) holder;
        // Reads the holder's position at attach time rather than at bind time, so the download
        // matches the item the card now shows.
        int pos = h.getAbsoluteAdapterPosition();
        String url = videos.get(pos).videoUrl;
        VideoDownloadCallback callback = new VideoDownloadCallback(this, h, pos);
        // A download starts on every attach, including when a card is attached again. The callback
        // carries the holder and position so the result reaches this card.
        Downloader.downloadToCache(activity, url, callback);
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        VideoCarouselViewHolder h = (VideoCarouselViewHolder) holder;
        // Stops the player and hides the VideoView, so a card that is off screen does not keep
        // playing and a recycled holder starts without the previous video.
        h.videoView.stopPlayback();
        h.videoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the view lookups for one card. playIcon is looked up but not used in this class, and
     * videoContainer is the only one of the two that gets a listener here.
     */
    public static final class VideoCarouselViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final ImageView cover;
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
        public final View playIcon;
        public final View videoContainer;

        public VideoCarouselViewHolder(View v) {
            super(v);
            avatar = (ImageView) v.findViewById(R.id.avatar);
            cover = (ImageView) v.findViewById(R.id.cover);
            chatButton = (ImageView) v.findViewById(R.id.chat);
            videoButton = (ImageView) v.findViewById(R.id.video);
            giftButton = (ImageView) v.findViewById(R.id.gift);
            locationText = (TextView) v.findViewById(R.id.location);
            seenText = (TextView) v.findViewById(R.id.text_seen);
            nameText = (TextView) v.findViewById(R.id.name);
            signatureText = (TextView) v.findViewById(R.id.signature);
            genderIcon = (ImageView) v.findViewById(R.id.gender);
            ageText = (TextView) v.findViewById(R.id.age);
            videoView = (VideoView) v.findViewById(R.id.video_view);
            playIcon = v.findViewById(R.id.icon_play);
            videoContainer = v.findViewById(R.id.video_container);
        }
    }
}
