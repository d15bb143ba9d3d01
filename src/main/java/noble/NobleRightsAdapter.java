/*
 * Shows one row per ItemInfo. Each bind sets the name, colours it by enabled state, loads the icon
 * as a bitmap with Glide and attaches an ItemClickListener of type 0 with this adapter, the item
 * and the position. items and activity are public because that listener reads items to build the
 * banner and uses the activity's fragment manager to show the dialog.
 */
package noble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model4.ItemInfo;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;

import java.util.List;

public final class NobleRightsAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied here; changes to the list need an adapter notify to appear on
     * screen.
     */
    public final List<ItemInfo> items;
    public final FragmentActivity activity;
    public final LayoutInflater inflater;

    public NobleRightsAdapter(FragmentActivity activity, List<ItemInfo> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_noble_rights, parent, false);
        return new NobleRightsViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NobleRightsViewHolder vh = (NobleRightsViewHolder) holder;

        ItemInfo item = items.get(position);
        // 启用与未启用状态使用不同的名称颜色
        vh.nameView.setText(item.name);
        // Context.getColor(int) needs API level 23 or later.
        vh.nameView.setTextColor(activity.getColor(item.enabled ? R.color.title_black : R.color.title_bbb));

        Glide.with(vh.icon)
                .asBitmap()
                .load(item.icon)
                .into(vh.icon);

        // A new listener on every bind, so a recycled holder never keeps a previous row's item or
        // position.
        vh.itemView.setOnClickListener(new ItemClickListener(this, item, position, 0));
        // Disabled rows do not deliver touch clicks to the listener, and ItemClickListener also
        // checks enabled, so a disabled entry does not open the dialog.
        vh.itemView.setEnabled(item.enabled);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class NobleRightsViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView icon;

        public NobleRightsViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            // Fake bold is drawn by the paint, so it applies whatever weights the font has.
            nameView.getPaint().setFakeBoldText(true);
        }
    }
}
