/*
 * Shows shared users in a RecyclerView, choosing each row's layout from the item's offset field:
 * -1001 gives a footer and every other value the user row. Only items whose offset is -1000 get
 * data bound, with an avatar loaded through CommonUtils.submitLoad, the name, a plus-prefixed
 * phone number and a GreetClickListener built from this adapter, the row position and the value 3.
 */
package app.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.chat.GreetClickListener;
import app.evaluate.CommonUtils;
import app.model3.ConfigData;

import java.util.List;

/**
 * 分享用户列表的适配器
 */
public final class ShareUserAdapter extends RecyclerView.Adapter{

    public final LayoutInflater inflater;
    /**
     * 所在的Activity
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * 列表数据
     */
    public final List<ConfigData> items;

    public ShareUserAdapter(Context context, androidx.appcompat.app.AppCompatActivity activity, List<ConfigData> photos) {
        inflater = LayoutInflater.from(context);
        items = photos;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        ConfigData item = items.get(position);
        // The offset field doubles as the view type that onCreateViewHolder reads.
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
            view = inflater.inflate(R.layout.recyclerview_item_share_user, parent, false);
        // Both layouts use the same holder class, so the footer holder also looks up the avatar,
        // name and num ids.
        return new ShareUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        ShareUserViewHolder holder = (ShareUserViewHolder) baseHolder;
        ConfigData item = items.get(position);

        // Footers and any offset other than -1000 are left with their inflated content untouched.
        if (item.offset != -1000)
            return;

        // 头像
        ((RequestBuilder) CommonUtils.submitLoad(
          16,
          Glide.with(holder.itemView).load(item.token),
          true))
          .into(holder.avatarView);
        holder.nameView.setText(item.avatarUrl);
        // Adds a plus sign in front, so a phone of 44 shows as +44.
        String phone = String.format("+%s", item.phone);
        holder.numView.setText(phone);
        // The listener keeps the position from this bind, so after insertions or removals the rows
        // must be rebound for clicks to reach the right entry.
        holder.itemView.setOnClickListener(new GreetClickListener(this, position, 3));
    }

    public final static class ShareUserViewHolder
      extends RecyclerView.ViewHolder{
        /**
         * 头像
         */
        public final ImageView avatarView;
        /**
         * 用户名称
         */
        public final TextView nameView;
        public final TextView numView;

        public ShareUserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            numView = itemView.findViewById(R.id.num);
        }
    }
}
