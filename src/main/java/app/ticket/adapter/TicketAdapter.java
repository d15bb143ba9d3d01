/*
 * Binds a list of TicketCard items to a RecyclerView, using each item's rank both as the view type
 * and as a row marker. Rank -1001 inflates a footer layout and every other rank inflates the
 * ticket row layout. Only rows with rank -1000 receive data. The adapter keeps the caller's list
 * itself, so changes to it show up only after the adapter is notified.
 */
package app.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ticket.TicketCard;

import com.belneza.sunshine.R;

import app.res.DrawableUtils;

import java.util.List;

/** 优惠券列表适配器 */
public final class TicketAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<TicketCard> tickets;
    public final Context context;

    public TicketAdapter(Context context, List<TicketCard> tickets) {
        this.inflater = LayoutInflater.from(context);
        this.tickets = tickets;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return tickets.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Because rank is the view type, RecyclerView reuses a holder only for items with the same
        // rank.
        return tickets.get(position).rank;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // Only -1001 maps to the footer; every other rank, including -1000, gets the ticket row.
        View view = viewType != -1001
                ? inflater.inflate(R.layout.recyclerview_item_ticket, parent, false)
                : inflater.inflate(R.layout.recyclerview_footer, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        // The cast always holds, because onCreateViewHolder builds only TicketViewHolder, footer
        // rows included.
        TicketViewHolder viewHolder = (TicketViewHolder) holder;
        TicketCard ticketCard = tickets.get(position);
        // Only rank -1000 is bound. Holders of other ranks keep their inflated layout's content,
        // since view types stop them being reused for -1000 rows.
        if (ticketCard.rank == -1000) {
            // The icon is set as the view's background, from a drawable looked up by
            // ticketCard.icon; label is shown after a validity prefix.
            viewHolder.icon.setBackground(DrawableUtils.getDrawable(context, ticketCard.icon));
            viewHolder.nameView.setText(ticketCard.summary);
            viewHolder.timeView.setText(String.format("有效期：%s", ticketCard.label));
            viewHolder.descView.setText(ticketCard.description);
            viewHolder.numView.setText(ticketCard.note);
        }
    }

    public static final class TicketViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView numView;
        public final TextView descView;

        /**
         * Finds all five views once per holder, so binding does no repeated lookups.
         */
        public TicketViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            descView = itemView.findViewById(R.id.desc);
            numView = itemView.findViewById(R.id.num);
        }
    }
}
