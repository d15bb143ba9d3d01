/*
 * Shows a list of ProfileFields as title and content rows in a RecyclerView, using
 * recyclerview_item_user_label for every row. The holder finds its two text views once, and
 * binding writes the entry's key as the title and its value as the content.
 */
package app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.profile.model.ProfileFields;

import java.util.ArrayList;
import java.util.List;

public final class UserLabelAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<ProfileFields> items;

    /**
     * Takes an ArrayList but keeps only the reference, so later changes to that list show up here
     * once a notify method is called.
     */
    public UserLabelAdapter(Context context, ArrayList<ProfileFields> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserLabelViewHolder(inflater.inflate(R.layout.recyclerview_item_user_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only one view type exists, so every holder reaching this method is a
        // UserLabelViewHolder.
        UserLabelAdapter.UserLabelViewHolder holder = (UserLabelAdapter.UserLabelViewHolder) viewHolder;
        ProfileFields item = items.get(position);
        holder.titleView.setText(item.key);
        holder.contentView.setText(item.value);
    }

    public static final class UserLabelViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView contentView;

        public UserLabelViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            contentView = view.findViewById(R.id.content);
        }
    }
}
