/*
 * Shows VideosData items in a grid, and each item's type field is its view type. Type 1 items are
 * bound as profile cells, type 2 uses an empty-list layout, and a trailing item of type -1001 is a
 * load-more row. That row spans a full grid row and can be removed with removeLoadMore. The
 * full-row span depends on a lookup that is installed only if the RecyclerView already has a
 * GridLayoutManager when the adapter attaches.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.videos.model.VideosData;

import java.util.ArrayList;

import app.media.RoundedCornersTransformation;
import app.vip.VipFloating;
import history.HistoryItemClickListener;
import noble.ItemClickListener;
import app.res.DrawableUtils;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts to VideoGridViewHolder; every
 * view type gets that holder class, so the cast holds.
 */
public final class VideoGridAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<VideosData> videos;
    public final AppCompatActivity activity;

    public VideoGridAdapter(AppCompatActivity activity, Context context, ArrayList<VideosData> videos) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.context = context;
        this.activity = activity;
    }

    // Drops the trailing load-more item (type -1001), if there is one.
    public void removeLoadMore() {
        // An empty list has no trailing item to drop.
        if (this.videos.size() == 0) {
            return;
        }
        // Only the last item is checked, so a -1001 item anywhere else is left in place.
        if (this.videos.get(this.videos.size() - 1).type != -1001) {
            return;
        }
        this.videos.remove(this.videos.size() - 1);
        // After the removal, size() equals the removed item's old index. For example, with 11
        // items, index 10 is removed and 10 is notified.
        notifyItemRemoved(this.videos.size());
    }

    public int getItemCount() {
        return this.videos.size();
    }

    public int getItemViewType(int position) {
        // Returns the raw type field, so values such as 1, 2 and -1001 reach onCreateViewHolder
        // unchanged.
        return this.videos.get(position).type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoGridViewHolder h = (VideoGridViewHolder) holder;
        VideosData video = this.videos.get(position);
        // Only type 1 cells are filled in; load-more and empty items keep their layout as
        // inflated, with no listeners attached.
        if (video.type != 1) {
            return;
        }
        com.bumptech.glide.Glide.with(h.itemView)
                .load(video.coverUrl)
                .transform(new RoundedCornersTransformation(this.context.getString(R.string.line_color), 10))
                .into(h.cover);
        // ItemClickListener also receives the position from bind time, which can go stale if items
        // are later inserted or removed above it.
        h.container.setOnClickListener(new ItemClickListener(this, video, position, 1));
        h.nameText.setText(video.shortNickname);
        // The name color is -44462 (ARGB 0xFFFF5252) when VipFloating.isPositiveNumber accepts
        // video.date, and -1 (opaque white, 0xFFFFFFFF) otherwise.
        h.nameText.setTextColor(VipFloating.isPositiveNumber(video.date) ? -44462 : -1);
        h.imButton.setOnClickListener(new HistoryItemClickListener(6, this, video));
        // favorite controls onlineText's visibility; INVISIBLE keeps its layout space, so the
        // cell's layout does not shift.
        h.onlineText.setVisibility(video.favorite ? View.VISIBLE : View.INVISIBLE);
        h.ageText.setText(video.extra);
        // liked selects both styles: true gives male_color and ic_online_male, false gives
        // female_color and ic_online_female.
        h.ageText.setTextColor(this.context.getColor(video.liked ? R.color.male_color : R.color.female_color));
        Drawable bg = DrawableUtils.getDrawable(this.context, video.liked ? R.drawable.ic_online_male : R.drawable.ic_online_female);
        h.genderIcon.setBackground(bg);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 and every type except 2, including -1001, use the video item layout; only type 2
        // gets the empty-list layout.
        if (viewType == 1) {
            view = this.inflater.inflate(R.layout.recyclerview_item_videos, parent, false);
        } else if (viewType == 2) {
            view = this.inflater.inflate(R.layout.recyclerview_item_pay_list_empty, parent, false);
        } else {
            view = this.inflater.inflate(R.layout.recyclerview_item_videos, parent, false);
        }
        return new VideoGridViewHolder(view);
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers keep their default span sizes.
        if (layoutManager instanceof GridLayoutManager) {
            // The span count is read once at attach time, and the lookup reuses that value for
            // every position.
            final int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The load-more item takes the whole row.
                    return VideoGridAdapter.this.videos.get(position).type == -1001 ? spanCount : 1;
                }
            });

        }
    }

    /**
     * Holds the view lookups for one grid cell.
     */
    public static final class VideoGridViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ConstraintLayout container;
        public final TextView nameText;
        public final View imButton;
        public final TextView onlineText;
        public final TextView ageText;
        public final ImageView genderIcon;

        public VideoGridViewHolder(View v) {
            super(v);
            this.cover = (ImageView) v.findViewById(R.id.cover);
            this.container = (ConstraintLayout) v.findViewById(R.id.container);
            this.nameText = (TextView) v.findViewById(R.id.name);
            this.imButton = v.findViewById(R.id.btn_im);
            this.onlineText = (TextView) v.findViewById(R.id.text_online);
            this.ageText = (TextView) v.findViewById(R.id.age);
            this.genderIcon = (ImageView) v.findViewById(R.id.gender);
        }
    }
}
