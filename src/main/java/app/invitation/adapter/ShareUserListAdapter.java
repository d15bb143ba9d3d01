/*
 * Lists shared users with a name, a time text and a red dot, using the item's offset field as view
 * type: -1001 inflates a footer, any other value the list row. Binding runs only for offset -1000,
 * where the name comes from avatarUrl, the time from birthday, the dot follows enabled, and an
 * AdapterClickListener gets this adapter, the position and the value 5.
 */
package app.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.model3.ConfigData;
import app.online.AdapterClickListener;

import java.util.List;

/**
 * 分享用户列表的适配器
 */
public final class ShareUserListAdapter
  extends RecyclerView.Adapter{

    public final LayoutInflater inflater;
    /**
     * 所在的Activity
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * 列表数据
     */
    public final List<ConfigData> items;

    public ShareUserListAdapter(Context context, androidx.appcompat.app.AppCompatActivity activity, List<ConfigData> photos) {
        inflater = LayoutInflater.from(context);
        items = photos;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        ConfigData item = items.get(position);
        return item.offset;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == -1001)
            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        else
            view = inflater.inflate(R.layout.recyclerview_item_share_user_list, parent, false);
        return new ShareUserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        ShareUserListViewHolder holder = (ShareUserListViewHolder) baseHolder;
        ConfigData item = items.get(position);

        // Rows whose offset is not -1000, such as the footer, keep whatever their layout shows.
        if (item.offset != -1000)
            return;

        holder.nameView.setText(item.avatarUrl);
        holder.timeView.setText(item.birthday);
        // The position is captured at bind time, so list changes need a rebind before clicks map
        // to the right item.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 5));
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // enabled changes.
        int visibility = item.enabled ? View.VISIBLE : View.INVISIBLE;
        holder.redDotView.setVisibility(visibility);
    }

    public final static
    class ShareUserListViewHolder
      extends RecyclerView.ViewHolder{
        /**
         * 用户名称
         */
        public final TextView nameView;
        /**
         * 时间
         */
        public final TextView timeView;
        /**
         * 红点
         */
        public final View redDotView;

        public ShareUserListViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            redDotView = itemView.findViewById(R.id.red_dot);
        }
    }
}
