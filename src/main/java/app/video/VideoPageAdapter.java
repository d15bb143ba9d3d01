/*
 * Binds VideosData items into full-page profile cards that have no video. Each item's type field
 * is its view type: type 1 cards get avatar, text, gender styling and four click listeners, and
 * type 2 gets the empty-list layout. Every listener receives this adapter, and
 * AdapterStatusListener reaches the adapter's activity through it to handle results on the UI
 * thread.
 */
package app.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.videos.model.VideosData;

import java.util.List;

import app.base.ActionClickListener;
import app.media.RoundedCornersTransformation;
import app.message.ClickRouter;
import app.message.TaggedClickListener;
import app.online.ClickAction;
import app.res.DrawableUtils;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts to VideoPageViewHolder; every
 * view type gets that holder class.
 */
public final class VideoPageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<VideosData> videos;
    public final AppCompatActivity activity;

    public VideoPageAdapter(Context context, AppCompatActivity activity, List<VideosData> videos) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.context = context;
        this.activity = activity;
    }

    /**
     * The list must be non-null, because size() is called on it directly.
     */
    public int getItemCount() { return this.videos.size(); }

    public int getItemViewType(int position) { return this.videos.get(position).type; }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoPageViewHolder h = (VideoPageViewHolder) holder;
        VideosData data = this.videos.get(position);
        // Items other than type 1 return before any view is touched.
        if (data.type != 1) return;
        // The avatar is loaded from data.cover through a RoundedCornersTransformation built from
        // the line_color string and 30.
        com.bumptech.glide.Glide.with(h.itemView)
                .load(data.cover)
                .transform(new RoundedCornersTransformation(this.context.getString(R.string.line_color), 30))
                .into(h.avatar);
        h.nameText.setText(data.nickname);
        // data.source is inserted through %s in front of a fixed suffix.
        h.seenText.setText(String.format("%s\u4eba\u770b\u8fc7", data.source));
        h.signatureText.setText(data.displayBio);
        h.locationText.setText(data.region);
        h.ageText.setText(data.extra);
        // liked selects both styles: true gives male_color and ic_online_male, false gives
        // female_color and ic_online_female.
        h.ageText.setTextColor(this.context.getColor(data.liked ? R.color.male_color : R.color.female_color));
        Drawable bg = DrawableUtils.getDrawable(this.context, data.liked ? R.drawable.ic_online_male : R.drawable.ic_online_female);
        h.genderIcon.setBackground(bg);
        // Each listener gets a numeric constant, this adapter and the item; the gift button alone
        // uses ActionClickListener.
        h.avatar.setOnClickListener(new ClickRouter(8, this, data));
        h.chatButton.setOnClickListener(new ClickAction(7, this, data));
        h.videoButton.setOnClickListener(new TaggedClickListener(9, this, data));
        h.giftButton.setOnClickListener(new ActionClickListener(6, this, data));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 and every type except 2 use the page layout; only type 2 gets the empty-list
        // layout.
        if (viewType == 1) {
            view = this.inflater.inflate(R.layout.recyclerview_item_videos_page, parent, false);
        } else if (viewType == 2) {
            view = this.inflater.inflate(R.layout.recyclerview_item_pay_list_empty, parent, false);
        } else {
            view = this.inflater.inflate(R.layout.recyclerview_item_videos_page, parent, false);
        }
        return new VideoPageViewHolder(view);
    }

    /**
     * Holds the view lookups for one page card.
     */
    public static final class VideoPageViewHolder extends RecyclerView.ViewHolder {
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

        public VideoPageViewHolder(View v) {
            super(v);
            avatar = (ImageView) v.findViewById(R.id.avatar);
            // cover is kept only in a local variable, so the holder has no cover field.
            ImageView cover = (ImageView) v.findViewById(R.id.cover);
            chatButton = (ImageView) v.findViewById(R.id.chat);
            videoButton = (ImageView) v.findViewById(R.id.video);
            giftButton = (ImageView) v.findViewById(R.id.gift);
            locationText = (TextView) v.findViewById(R.id.location);
            seenText = (TextView) v.findViewById(R.id.text_seen);
            nameText = (TextView) v.findViewById(R.id.name);
            signatureText = (TextView) v.findViewById(R.id.signature);
            genderIcon = (ImageView) v.findViewById(R.id.gender);
            ageText = (TextView) v.findViewById(R.id.age);
        }
    }
}
