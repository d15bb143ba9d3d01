/*
 * Shows a list of video covers. Each row inflates the profile video layout, loads the item's url
 * into the cover with Glide through CommonUtils.submitLoad, and hands clicks to an
 * AdapterClickListener that holds this adapter and the row position.
 */
package app.square.moment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.user.model.UserMedia;

import app.evaluate.CommonUtils;
import app.online.AdapterClickListener;

import java.util.List;

// 视频列表 Adapter：封面 + 点击回调。
public final class VideoAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Held by reference, so the caller's later changes show after a notify call; getItemCount
     * reads the current size each time.
     */
    public final List<UserMedia> media;
    public final FragmentActivity activity;

    public VideoAdapter(FragmentActivity activity, List<UserMedia> data) {

        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.media = data;
    }

    @Override
    public int getItemCount() { return media.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.recyclerview_item_profile_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder vh = (VideoViewHolder) holder;
        UserMedia data = media.get(position);

        CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(activity).load(data.url), true).into(vh.coverImage);
        // The listener captures the bind-time position, and a new one is set on each bind, so a
        // reused view reports its current row.
        vh.itemView.setOnClickListener(new AdapterClickListener(this, position, 6));
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;

        public VideoViewHolder(View itemView) {

            super(itemView);

            this.coverImage = itemView.findViewById(R.id.cover);
        }
    }
}
