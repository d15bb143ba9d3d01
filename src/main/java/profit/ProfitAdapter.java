/*
 * Shows ShareTarget entries in a RecyclerView, one row per entry with an icon, a name and a second
 * text line. The adapter keeps the list it is given rather than a copy, so callers that change
 * that list must notify the adapter.
 */
package profit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

import app.user.model.ShareTarget;

public final class ProfitAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<ShareTarget> items;

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView name;
        public final TextView countView;

        /**
         * Looks up the row's views once so that binding does not repeat findViewById; R.id.num
         * backs countView.
         */
        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.name = (TextView) view.findViewById(R.id.name);
            this.countView = (TextView) view.findViewById(R.id.num);
        }
    }

    public ProfitAdapter(Context context, ArrayList arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ShareTarget shareTarget = this.items.get(i);
        // The icon is a Drawable set as the view background, and the third view shows packageName.
        viewHolder.icon.setBackground(shareTarget.icon);
        viewHolder.name.setText(shareTarget.name);
        viewHolder.countView.setText(shareTarget.packageName);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(this.inflater.inflate(R.layout.recyclerview_item_profit_detials, viewGroup, false));
    }
}
