/*
 * Displays a list of cost records in a RecyclerView, where each CostItem's own viewType chooses
 * between a footer layout and a cost-detail row layout. onCreateViewHolder inflates the layout for
 * the view type, and onBindViewHolder fills in only the regular rows, so footer rows stay as
 * inflated. The adapter reads the caller's list directly, so any change to that list shows up only
 * after the caller notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

import app.entity.CostItem;
import app.res.DrawableUtils;

public final class CostDetailAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * The list is stored as given, not copied, and the positions RecyclerView passes in index
     * straight into it.
     */
    public final List<CostItem> items;
    public final Context context;

    public CostDetailAdapter(Context context, ArrayList<CostItem> costItemList) {
        this.inflater = LayoutInflater.from(context);
        this.items = costItemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so the footer is just a list entry whose
        // viewType is -1001, and onCreateViewHolder receives that value.
        return items.get(position).viewType;
    }

    /**
     * Footer rows get this holder too, but its views are only touched when a regular row is bound.
     */
    public static final class CostDetailViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView desc;
        public final TextView time;
        public final TextView costNum;
        public final ImageView iconDoubt;

        public CostDetailViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            desc = view.findViewById(R.id.desc);
            time = view.findViewById(R.id.time);
            costNum = view.findViewById(R.id.cost_num);
            iconDoubt = view.findViewById(R.id.icon_doubt);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder returns a CostDetailViewHolder for
        // every view type.
        CostDetailViewHolder vh = (CostDetailViewHolder) holder;
        CostItem item = items.get(position);
        // -1000 marks a regular entry; other view types (the footer) are not bound
        if (item.viewType == -1000) {
            String tag = "";
            // The amount is drawn in the alert color unless the item is selected, which switches
            // it to the online color.
            int defaultColor = R.color.text_alert;
            // A null tag leaves no prefix; for example, tag "VIP" with title "Gift" renders as
            // "[VIP]Gift".
            if (item.tag != null) {
                tag = String.format("[%s]", item.tag);
            }
            vh.desc.setText(String.format("%s%s", tag, item.title));
            vh.time.setText(item.time);

            // The prefix and amount are joined with no separator, so "-" and "20" give "-20".
            String costNumS = String.format("%s%s", item.prefix, item.amount);

            vh.costNum.setText(costNumS);
            if (item.selected) {
                defaultColor = R.color.online;
            }
            vh.costNum.setTextColor(context.getColor(defaultColor));


            int v = -1;
            Drawable drawable = null;

            // Mapping happens in two steps: the type string becomes an index, then the index picks
            // the icon; an unknown type string keeps -1.
            switch (item.type) {
                case "gift":
                    v = 0;
                    break;
                case "im-audio":
                    v = 1;
                    break;
                case "im-video":
                    v = 2;
                    break;
                case "im-words":
                    v = 3;
                    break;
            }

            // Index 3 (im-words) has no case of its own, so it falls to the default text icon just
            // as unknown types do.
            switch (v) {
                case 0:
                    drawable = DrawableUtils.getDrawable(context, R.drawable.cost_gift);
                    break;
                case 1:
                    drawable = DrawableUtils.getDrawable(context, R.drawable.cost_audio);
                    break;
                case 2:
                    drawable = DrawableUtils.getDrawable(context, R.drawable.cost_video);
                    break;
                default:
                    drawable = DrawableUtils.getDrawable(context, R.drawable.cost_text);
                    break;
            }
            vh.icon.setBackground(drawable);
            // The doubt icon is hidden on every bound row, so a recycled holder never shows it.
            vh.iconDoubt.setVisibility(View.GONE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // -1001 is the footer view type
        if (viewType == -1001) {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        } else {
            view = inflater.inflate(R.layout.recyclerview_item_cost_detail, parent, false);
        }
        return new CostDetailViewHolder(view);
    }
}
