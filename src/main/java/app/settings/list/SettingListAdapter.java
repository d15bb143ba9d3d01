/*
 * Shows each SettingsMenu title as a row in a RecyclerView and gives every row a
 * MultiActionClickListener2 tied to its position and this adapter. The SettingsActivity, the
 * inflater and the item list are kept as final fields.
 */
package app.settings.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MultiActionClickListener2;
import app.settings.SettingsMenu;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

// 设置列表
public final class SettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public final List<SettingsMenu> items;
    public final SettingsActivity activity;

    /**
     * Stores the given list itself, so later changes to it need adapter notifications to appear.
     */
    public SettingListAdapter(SettingsActivity settingsActivity, Context context, ArrayList<SettingsMenu> arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.items = arrayList;
        this.activity = settingsActivity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder returns a SettingViewHolder for every view
        // type.
        SettingViewHolder holder = (SettingViewHolder) viewHolder;
        SettingsMenu item = this.items.get(position);
        holder.titleView.setText(item.title);
        // A fresh listener with code 4 is set on each bind and captures the position at bind time,
        // so it goes stale if items move without a rebind.
        holder.itemView.setOnClickListener(new MultiActionClickListener2(position, 4, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.recyclerview_item_setting_list, viewGroup, false);
        return new SettingViewHolder(inflate);
    }

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public SettingViewHolder(View view) {
            super(view);
            // The title view is found once per holder, and each bind reuses it.
            this.titleView = (TextView) view.findViewById(R.id.title);
        }
    }
}
