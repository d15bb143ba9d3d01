/*
 * Binds TicketInfo usage records to a RecyclerView with the same rank scheme as the ticket list:
 * rank is the view type, -1001 gives a footer, and only -1000 rows are filled. Each filled row
 * shows the record's label, summary and note in its description, time and count views. The
 * caller's list is kept as given, so the adapter must be notified after it changes.
 */
package app.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ticket.TicketInfo;

import com.belneza.sunshine.R;

import java.util.List;

/** 优惠券使用记录列表适配器 */
public final class TicketUseAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<TicketInfo> tickets;

    public TicketUseAdapter(Context context, List<TicketInfo> tickets) {
        this.inflater = LayoutInflater.from(context);
        this.tickets = tickets;
    }

    @Override
    public final int getItemCount() {
        return tickets.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Using rank as the view type keeps holders of one rank from being reused for rows of
        // another.
        return tickets.get(position).rank;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // The footer layout is used only for -1001; all other ranks get the usage row.
        View view = viewType != -1001
                ? inflater.inflate(R.layout.recyclerview_item_ticket_use, parent, false)
                : inflater.inflate(R.layout.recyclerview_footer, parent, false);
        return new TicketUseViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        TicketUseViewHolder viewHolder = (TicketUseViewHolder) holder;
        TicketInfo ticketInfo = tickets.get(position);
        // Mind the mapping: label fills descView and summary fills timeView. Rows of other ranks
        // stay as inflated.
        if (ticketInfo.rank == -1000) {
            viewHolder.descView.setText(ticketInfo.label);
            viewHolder.timeView.setText(ticketInfo.summary);
            viewHolder.numView.setText(ticketInfo.note);
        }
    }

    public static final class TicketUseViewHolder extends RecyclerView.ViewHolder {
        public final TextView descView;
        public final TextView timeView;
        public final TextView numView;

        /**
         * Looks up the three text views once when the holder is built; footer holders run the same
         * lookups.
         */
        public TicketUseViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.desc);
            timeView = itemView.findViewById(R.id.time);
            numView = itemView.findViewById(R.id.num);
        }
    }
}
