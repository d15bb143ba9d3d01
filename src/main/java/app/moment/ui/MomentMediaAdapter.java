/*
 * Backs the media grid of MomentPostActivity. UserMedia of type 1 binds as a photo and type 3 as a
 * video, each with a delete control, while type 11 binds as an icon tile without one. openPreview
 * turns the photos and videos into PhotoPreviewData and opens PhotoActivity on them with a fade.
 * activity and host hold the same MomentPostActivity. Row listeners get this adapter and, except
 * for the tile, the row position.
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
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.model.UserMedia;

import app.chat.ActionClickListener;
import app.chat.ActionClickListener2;
import app.chat.MultiActionClickListener2;
import app.evaluate.CommonUtils;
import app.online.AdapterClickListener;
import app.ui.listener.ClickRouter;

import java.util.ArrayList;
import java.util.List;

public final class MomentMediaAdapter extends RecyclerView.Adapter {

    public final MomentPostActivity activity;
    public final List<UserMedia> mediaList;
    public final LayoutInflater inflater;
    public final MomentPostActivity host;

    public MomentMediaAdapter(MomentPostActivity context, List<UserMedia> mediaList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.mediaList = mediaList;
        this.activity = context;
        this.host = context;
    }

    /**
     * Only types 1 and 3 enter the preview list, so type 11 tiles are left out. initPosition goes
     * through unchanged, so it matches a preview index only while each earlier entry is type 1 or
     * 3.
     */
    public void openPreview(int initPosition) {
        ArrayList<PhotoPreviewData> items = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            PhotoPreviewData item = new PhotoPreviewData();
            UserMedia media = mediaList.get(i);
            switch (media.type) {
                case 1: {
                    // Photos become kind 1 with the URL as path.
                    item.kind = 1;
                    item.path = media.url;
                    items.add(item);
                    break;
                }
                case 3: {
                    // Videos become kind 2, with the cover URL in caption and the video URL in
                    // name.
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
        // This is called right after startActivity so the fade pair applies to this launch.
        host.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MomentMediaViewHolder h = (MomentMediaViewHolder) holder;
        UserMedia media = mediaList.get(position);
        // Each branch sets the delete and overlay views itself because holders are recycled. A
        // type other than 1, 3 or 11 sets nothing, so a reused holder can keep an earlier row's
        // image, listeners and visibility.
        switch (media.type) {
            case 1: {
                ((RequestBuilder) CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity)
                        .load(media.url), true)).into(h.image);
                h.itemView.setOnClickListener(new ActionClickListener(this, position, 4));
                // 删除
                h.deleteButton.setOnClickListener(new MultiActionClickListener2(position, 2, this));
                h.deleteIcon.setVisibility(View.VISIBLE);
                h.deleteButton.setVisibility(View.VISIBLE);
                h.actionIcon.setVisibility(View.GONE);
                break;
            }
            case 3: {
                Object url;
                // Videos load their thumbnail when hasThumbnail is set, and media.url otherwise.
                if (media.hasThumbnail) {
                    url = media.thumbnail;
                } else {
                    url = media.url;
                }
                ((RequestBuilder) CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity)
                        .load(url), true)).into(h.image);
                h.itemView.setOnClickListener(new ActionClickListener2(this, media, position, 1));
                // 删除
                h.deleteButton.setOnClickListener(new AdapterClickListener(this, position, 4));
                // The overlay icon is loaded from the media's own actionIcon value.
                com.bumptech.glide.Glide.with(activity).
                        load(media.actionIcon).into(h.actionIcon);
                h.actionIcon.setVisibility(View.VISIBLE);
                h.deleteIcon.setVisibility(View.VISIBLE);
                h.deleteButton.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                com.bumptech.glide.Glide.with(activity)
                        .load(media.icon).into(h.image);
                // The tile's tap goes to ClickRouter with 24 and carries no position. The delete
                // and overlay views are hidden for it.
                h.itemView.setOnClickListener(new ClickRouter(this, 24));
                h.deleteIcon.setVisibility(View.GONE);
                h.deleteButton.setVisibility(View.GONE);
                h.actionIcon.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one layout for all rows, since getItemViewType is not overridden.
        View view = inflater.inflate(R.layout.recyclerview_item_moment_media, parent, false);
        return new MomentMediaViewHolder(view);
    }

    public static final class MomentMediaViewHolder extends RecyclerView.ViewHolder {
        public final View deleteButton;
        public final ImageView image;
        public final ImageView deleteIcon;
        public final ImageView actionIcon;

        public MomentMediaViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.icon_delete);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            actionIcon = itemView.findViewById(R.id.icon_action);
        }

    }

}
