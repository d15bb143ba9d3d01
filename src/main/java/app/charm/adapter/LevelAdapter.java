package app.charm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.List;

import app.model2.ShareConfig;

/**
 * The level tiers: each row shows the tier icon (sortOrder), its level range (name) and its mark
 * (size).
 */
public final class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.Holder> {
    public final Context context;
    public final List<ShareConfig> items;

    public LevelAdapter(Context context, List<ShareConfig> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_charm_level, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ShareConfig item = items.get(position);
        holder.icon.setImageResource(item.sortOrder);
        holder.title.setText(item.name);
        holder.mark.setImageResource(item.size);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final ImageView mark;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            mark = itemView.findViewById(R.id.mark);
        }
    }
}
