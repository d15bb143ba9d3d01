/*
 * Shows a read-only grid of UserMedia, which MomentAdapter uses for moments with several images,
 * on the same item layout as MomentMediaAdapter. Binding loads the image per type and sets the tap
 * listener. After the switch it hides the delete button, the delete icon and the overlay for every
 * row. openPreview converts photos and videos into PhotoPreviewData and opens PhotoActivity with a
 * fade.
 */
package app.moment.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.user.model.UserMedia;

import app.chat.ClickDispatcher;
import app.chat.ItemActionListener;
import app.evaluate.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class PhotoMediaAdapter extends RecyclerView.Adapter {

    public final androidx.appcompat.app.AppCompatActivity host;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final List<UserMedia> mediaList;
    public final LayoutInflater inflater;

    /**
     * The caller's ArrayList becomes the list. MomentAdapter passes a freshly built one on each
     * bind.
     */
    public PhotoMediaAdapter(androidx.appcompat.app.AppCompatActivity host, ArrayList<UserMedia> mediaList) {
        super();
        this.inflater = LayoutInflater.from(host);
        this.mediaList = mediaList;
        this.activity = host;
        this.host = host;
    }

    /**
     * Builds the preview from types 1 and 3 only: photos become kind 1 with a path, videos kind 2
     * with caption and name. initPosition is passed unchanged, so it fits only while all earlier
     * entries are photos or videos.
     */
    public void openPreview(int initPosition) {
        ArrayList<PhotoPreviewData> items = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            PhotoPreviewData item = new PhotoPreviewData();
            UserMedia media = mediaList.get(i);
            switch (media.type) {
                case 1: {
                    item.kind = 1;
                    item.path = media.url;
                    items.add(item);
                    break;
                }
                case 3: {
                    item.kind = 2;
                    item.caption = media.coverUrl;
                    item.name = media.url;
                    items.add(item);
                    break;
                }
            }
        }
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putParcelableArrayListExtra("PARAM_DATA", items);
        intent.putExtra("PARAM_SELECT_INDEX", initPosition);
        activity.startActivity(intent);
        // This must follow startActivity directly for the fade pair to apply to this launch.
        host.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoMediaViewHolder h = (PhotoMediaViewHolder) holder;
        UserMedia media = mediaList.get(position);
        // A type other than 1, 3 or 11 loads nothing and sets no listener, so only the hiding
        // after the switch runs for it.
        switch (media.type) {
            case 1: {
                ((RequestBuilder) CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity)
                        .load(media.url), true)).into(h.image);
                // Photo taps go to ClickDispatcher with the position and 3.
                h.itemView.setOnClickListener(new ClickDispatcher(this, position, 3));
                break;
            }
            case 3: {
                Object url;
                // Videos use the thumbnail when hasThumbnail is set, and the video URL otherwise.
                if (media.hasThumbnail) {
                    url = media.thumbnail;
                } else {
                    url = media.url;
                }
                h.itemView.setOnClickListener(new ItemActionListener(this, media, position, 1));
                ((RequestBuilder) CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity)
                        .load(url), true)).into(h.image);
                com.bumptech.glide.Glide.with(activity).
                        load(media.actionIcon).into(h.actionIcon);
                break;
            }
            case 11: {
                com.bumptech.glide.Glide.with(activity)
                        .load(media.icon).into(h.image);
                // The tile gets IndexedClickListener(0), whose onClick takes no action for any
                // type.
                h.itemView.setOnClickListener(new IndexedClickListener(0));
                break;
            }
        }
        // This runs after the switch for every row, whatever its type.
        h.deleteIcon.setVisibility(View.GONE);
        h.deleteButton.setVisibility(View.GONE);
        h.actionIcon.setVisibility(View.GONE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same item layout as MomentMediaAdapter, with one view type for all rows.
        View view = inflater.inflate(R.layout.
                recyclerview_item_moment_media, parent, false);
        return new PhotoMediaViewHolder(view);
    }

    public final static class PhotoMediaViewHolder extends RecyclerView.ViewHolder {

        public final View deleteButton;
        public final ImageView image;
        public final ImageView deleteIcon;
        public final ImageView actionIcon;

        public PhotoMediaViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.icon_delete);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            actionIcon = itemView.findViewById(R.id.icon_action);
        }

    }

}
