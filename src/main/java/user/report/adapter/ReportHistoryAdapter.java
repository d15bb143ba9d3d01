/*
 * Binds a list of report history entries to rows, each with a title, text, time and three picture
 * slots. Each holder finds its views once. onBindViewHolder fills them from the ReportItem at that
 * position, loads the pictures through Glide and attaches one click listener per slot, passing the
 * holder and the item's data. The list is held by reference, so its owner changes it and notifies
 * the adapter.
 */
package user.report.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;

import java.util.List;

import app.message.ClickRouter;
import app.message.TaggedClickListener;
import app.online.ClickAction;
import user.report.model.ReportItem;

/**
 * The history of one report: each row says who wrote it (type "2" is the platform's reply), the
 * text, the time and up to three pictures, which open the photo viewer.
 */
public final class ReportHistoryAdapter extends RecyclerView.Adapter<ReportHistoryAdapter.HistoryHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public final List<ReportItem> items;

    public ReportHistoryAdapter(List<ReportItem> items) {
        this.items = items;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        ReportItem item = items.get(position);
        holder.titleText.setText("2".equals(item.type) ? R.string.my_report_history_reply : R.string.my_report_history_mine);
        holder.contentText.setText(item.content);
        holder.timeText.setText(item.createTime);
        // A null picture list counts as none. Slots whose index is below count show a picture and
        // the rest are hidden, so with two pictures the third slot is gone.
        int count = item.images == null ? 0 : item.images.size();
        for (int i = 0; i < holder.images.length; i++) {
            ImageView image = holder.images[i];
            image.setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i < count) {
                Glide.with(image).load(item.images.get(i)).into(image);
            }
        }
        // Each picture opens the viewer at its own index (the dispatchers' report-history cases).
        holder.images[0].setOnClickListener(new TaggedClickListener(12, holder, item.images));
        holder.images[1].setOnClickListener(new ClickRouter(11, holder, item));
        holder.images[2].setOnClickListener(new ClickAction(10, holder, item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the row's views so binding does not search the view tree each time. images holds the
     * three slots in display order and is matched by index against the item's pictures.
     */
    public static final class HistoryHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView contentText;
        public final TextView timeText;
        public final ImageView[] images;

        public HistoryHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            contentText = itemView.findViewById(R.id.content);
            timeText = itemView.findViewById(R.id.time);
            images = new ImageView[]{itemView.findViewById(R.id.image_one), itemView.findViewById(R.id.image_two), itemView.findViewById(R.id.image_three)};
        }
    }
}
