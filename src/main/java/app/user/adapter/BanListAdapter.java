/*
 * Feeds a RecyclerView from a list of OptionItem entries, one row per entry, each row inflated
 * from recyclerview_item_ban_list. onCreateViewHolder builds a BanViewHolder that looks up its
 * three text views once, and onBindViewHolder copies an entry's key, value and hint into them.
 */
package app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.profile.model.OptionItem;

import java.util.List;

public final class BanListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so whoever changes this list must also call the matching
     * notify method for the rows to update.
     */
    public final List<OptionItem> items;

    public BanListAdapter(Context context, List<OptionItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BanViewHolder(inflater.inflate(R.layout.recyclerview_item_ban_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BanViewHolder.
        BanListAdapter.BanViewHolder holder = (BanListAdapter.BanViewHolder) viewHolder;
        OptionItem item = items.get(position);
        holder.reasonView.setText(item.value);
        holder.timeView.setText(item.hint);
        holder.nameView.setText(item.key);
    }

    public static final class BanViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView reasonView;
        public final TextView timeView;

        public BanViewHolder(View view) {
            super(view);
            // Looking the views up once here spares a findViewById search on every bind of a
            // recycled row.
            nameView = view.findViewById(R.id.name);
            reasonView = view.findViewById(R.id.reason);
            timeView = view.findViewById(R.id.time);
        }
    }
}
