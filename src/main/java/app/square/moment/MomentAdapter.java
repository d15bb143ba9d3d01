/*
 * Shows the user's own moments as dated cards in a list whose last item may be a footer. Each
 * item's type field serves as both its view type and the bind switch: only type 1 is bound, while
 * the footer type -1001 gets its own layout and is left as inflated. A card shows a single scaled
 * image, an image grid, a video cover or no media. Like, more and media clicks go to listener
 * objects that hold this adapter and the moment. toggleLike sends the like or unlike request, and
 * removeFooter drops a trailing footer.
 */
package app.square.moment;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.model.UserMedia;

import app.chat.ActionClickListener2;
import app.evaluate.CommonUtils;
import app.message.ClickRouter;
import app.moment.ui.ActionClickListener;
import app.moment.ui.PhotoMediaAdapter;
import app.moment.ui.StringResponseListener;
import app.call2.Downloader;
import app.res.DrawableUtils;
import chat.ImMessageHelper;
import history.HistoryItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

// 我的动态列表 Adapter：动态卡片 + 列表底部 footer。
public final class MomentAdapter extends RecyclerView.Adapter {

    /**
     * Created once from the activity and reused for every view holder.
     */
    public final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so removeFooter removes from the caller's own list.
     */
    public final List<MomentData> moments;
    public final AppCompatActivity activityRef; // 与 activity 为同一对象
    /**
     * Used for Glide loads, drawables and sizing, and for building the report intent in the menu
     * callback.
     */
    public final AppCompatActivity activity;

    public MomentAdapter(AppCompatActivity activity, List<MomentData> data) {

        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.activityRef = activity;
        this.moments = data;
    }

    @Override
    public int getItemCount() { return moments.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // -1001 is the footer type that removeFooter looks for; every other type gets the moment
        // card layout.
        if (viewType == -1001) {

            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        }
        else {

            view = inflater.inflate(R.layout.recyclerview_item_profile_moment, parent, false);
        }

        // The footer also gets a MomentViewHolder, but bind reads its fields only for type 1
        // items, so the footer's lookups are never used.
        return new MomentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MomentViewHolder vh = (MomentViewHolder) holder;
        MomentData data = moments.get(position);

        // Only moment cards (type 1) are bound; the footer and any other type keep their inflated
        // state.
        if (data.type == 1) {

            // The top connector shows only on the first item and the bottom one only at the last
            // index, so while a footer is last, no card shows its bottom line.
            vh.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            vh.bottomLine.setVisibility(position == moments.size() - 1 ? View.VISIBLE : View.GONE);
            vh.monthText.setText(data.displayDate);
            vh.yearText.setText(data.displayYear);
            vh.hourText.setText(data.displayTime);
            vh.contentText.setText(data.location);
            // A zero-length location hides the content row.
            vh.contentText.setVisibility(data.location.length() > 0 ? View.VISIBLE : View.GONE);

            int mediaType = data.mediaType;
            // mediaType 1 means images and 3 means video; any other value hides the image, the
            // play icon and the grid.
            if (mediaType != 1) {

                if (mediaType != 3) {

                    vh.imageView.setVisibility(View.GONE);
                    vh.imageList.setVisibility(View.GONE);
                    vh.actionIcon.setVisibility(View.GONE);
                }
                else {

                    vh.actionIcon.setVisibility(View.VISIBLE);
                    vh.imageView.setVisibility(View.VISIBLE);
                    vh.imageList.setVisibility(View.GONE);

                    // 视频封面 + 播放按钮。
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vh.imageView.getLayoutParams();
                    Point size = ImMessageHelper.parsePointFromUrl(data.coverUrl);
                    int base = m_2.e(activity, 140.0f);
                    int scaled = ImMessageHelper.scaleSize(size, base, 1.6f);
                    // Wide or square covers (x >= y) take the scaled value as width and base as
                    // height; tall ones swap, so a 1080x1920 cover gets width base and height
                    // scaled.
                    if (size.x >= size.y) {

                        params.width = scaled;
                        params.height = base;
                    }
                    else {

                        params.height = scaled;
                        params.width = base;
                    }
                    vh.imageView.setLayoutParams(params);
                    vh.actionIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.play_white));
                    CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity).load(data.coverUrl), true).into(vh.imageView);
                    // Tapping the cover goes to ClickRouter with code 6, this adapter and the
                    // moment.
                    vh.imageView.setOnClickListener(new ClickRouter(6, this, data));
                }
            }
            else {
                // 图片：单图按比例缩放，多图用列表展示。
                if (data.imageUrls.size() == 1) {

                    vh.imageView.setVisibility(View.VISIBLE);
                    vh.actionIcon.setVisibility(View.GONE);
                    vh.imageList.setVisibility(View.GONE);

                    // The one image is sized like the video cover, but from a base of 160 and a
                    // factor of 1.8; its clicks go to HistoryItemClickListener.
                    String url = data.imageUrls.get(0);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vh.imageView.getLayoutParams();
                    Point size = ImMessageHelper.parsePointFromUrl(url);
                    int base = m_2.e(activity, 160.0f);
                    int scaled = ImMessageHelper.scaleSize(size, base, 1.8f);
                    if (size.x >= size.y) {

                        params.width = scaled;
                        params.height = base;
                    }
                    else {

                        params.height = scaled;
                        params.width = base;
                    }
                    vh.imageView.setLayoutParams(params);
                    CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity).load(url), true).into(vh.imageView);
                    vh.imageView.setOnClickListener(new HistoryItemClickListener(4, this, data));
                }
                else {

                    // Any count other than one, including zero, uses the grid; an empty imageUrls
                    // gives an empty grid.
                    vh.imageView.setVisibility(View.GONE);
                    vh.actionIcon.setVisibility(View.GONE);
                    vh.imageList.setVisibility(View.VISIBLE);

                    // Each URL becomes a UserMedia of type 1, in the order of imageUrls.
                    ArrayList<UserMedia> mediaList = new ArrayList<>();
                    for (int index = 0; index < data.imageUrls.size(); index++) {

                        UserMedia media = new UserMedia();
                        media.type = 1;
                        media.url = data.imageUrls.get(index);
                        mediaList.add(media);
                    }
                    // A new PhotoMediaAdapter is set on every bind, so a recycled holder never
                    // keeps the previous moment's images.
                    vh.imageList.setAdapter(new PhotoMediaAdapter(activityRef, mediaList));
                }
            }

            // The like count is formatted with %s, so it shows in its plain string form.
            String likeText = String.format("%s", data.likeCount);
            vh.likeText.setText(likeText);
            // followed holds the liked state here: true picks the on icon, and toggleLike sends
            // the opposite of it.
            Drawable likeIcon = DrawableUtils.getDrawable(activity, data.followed ? R.drawable.moment_like_on : R.drawable.moment_like_off);
            vh.likeIcon.setBackground(likeIcon);
            // The icon and the text get different listener classes with codes 3 and 2; each holds
            // this adapter, the moment and the bind-time position.
            vh.likeIcon.setOnClickListener(new ActionClickListener2(this, data, position, 3));
            vh.likeText.setOnClickListener(new ActionClickListener(this, data, position, 2));

            // Pinned moments keep the group's space but
            // hide it.
            int moreVisible = data.pinned ? View.INVISIBLE : View.VISIBLE;
            vh.moreGroup.setVisibility(moreVisible);
            // This ActionClickListener comes from app.base, not from the imported one, and is
            // given code 5.
            View.OnClickListener moreClick = new app.base.ActionClickListener(5, this, data);
            vh.moreButton.setOnClickListener(moreClick);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The item's own type field is the view type, so changing a moment's type changes which
        // layout it gets on rebind.
        return moments.get(position).type;
    }

    public void removeFooter() {

        // An empty list returns at once, so nothing is looked up or removed.
        if (moments.size() == 0) {

            return;
        }

        MomentData last = android.support.v4.media.session.b_2.g(moments, -1);
        // Only a footer (type -1001) is removed; any other item stays.
        if (last.type != -1001) {

            return;
        }

        // Removes index size-1 and notifies only that slot; with 8 items, the footer at index 7
        // goes and the other rows do not rebind.
        int index = moments.size() - 1;
        moments.remove(index);
        notifyItemRemoved(index);
    }

    public void toggleLike(MomentData data, int position) {

        // The request asks for the opposite of the current state: followed false sends
        // likes-dynamic, and true sends dislike-dynamic. data.followed is not changed here;
        // StringResponseListener receives nextLiked and the position.
        boolean nextLiked = !data.followed;
        String path = nextLiked ? "user-dynamic/likes-dynamic" : "user-dynamic/dislike-dynamic";
        TreeMap<String, Object> params = new TreeMap<>();
        // The moment id is sent under the key did.
        params.put("did", data.momentId);

        Downloader.postAsync(path, params, new StringResponseListener(this, data, nextLiked, position, 1));
    }

    /**
     * Looks up each card view once at construction, so every bind reuses the same references.
     */
    public static final class MomentViewHolder extends RecyclerView.ViewHolder {

        public final View topLine;
        public final View bottomLine;
        public final TextView monthText;
        public final TextView yearText;
        public final TextView hourText;
        public final TextView contentText;
        public final ImageView imageView;
        public final ImageView actionIcon;
        public final ImageView likeIcon;
        public final TextView likeText;
        public final View moreButton;
        public final androidx.constraintlayout.widget.Group moreGroup;
        public final RecyclerView imageList;

        public MomentViewHolder(View itemView) {

            super(itemView);

            this.topLine = itemView.findViewById(R.id.view_top);
            this.bottomLine = itemView.findViewById(R.id.view_bottom);
            this.monthText = itemView.findViewById(R.id.month);
            this.yearText = itemView.findViewById(R.id.year);
            this.hourText = itemView.findViewById(R.id.hour);
            this.contentText = itemView.findViewById(R.id.content);
            this.likeIcon = itemView.findViewById(R.id.icon_like);
            this.likeText = itemView.findViewById(R.id.text_like);
            this.moreButton = itemView.findViewById(R.id.btn_more);
            this.moreGroup = itemView.findViewById(R.id.view_more);
            this.imageView = itemView.findViewById(R.id.image);
            this.actionIcon = itemView.findViewById(R.id.icon_action);
            this.imageList = itemView.findViewById(R.id.recycler_image);
        }
    }
}
