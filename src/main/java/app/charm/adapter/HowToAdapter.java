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

import app.model2.ChargeOrder;

/**
 * The ways to raise a level: each row shows its icon (level), label and description.
 */
public final class HowToAdapter extends RecyclerView.Adapter<HowToAdapter.Holder> {
    public final Context context;
    public final List<ChargeOrder> items;

    public HowToAdapter(Context context, List<ChargeOrder> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_charm_how, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChargeOrder item = items.get(position);
        holder.icon.setImageResource(item.level);
        holder.title.setText(item.label);
        holder.content.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView content;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
        }
    }
}
