/*
 * Binds a list of TicketInfo records to ranking rows, one row per record. Each row loads an image
 * with Glide from the record's title into the avatar, drawn through RoundedCornersTransformation
 * with the line_color string and a value of 15, and shows description, count and status as the
 * name, number and rank text.
 */
package app.invitation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.media.RoundedCornersTransformation;
import app.model3.TicketInfo;

import java.util.ArrayList;
import java.util.List;

public final class RankAdapter extends RecyclerView.Adapter{

    public final LayoutInflater inflater;
    public final List<TicketInfo> items;
    public final Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to that list show up only
     * after the adapter is notified.
     */
    public RankAdapter(Context context, ArrayList<TicketInfo> itemList) {
        this.inflater = LayoutInflater.from(context);
        this.items = itemList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.recycclerview_item_invitation_rank;
        View view = inflater.inflate(layout, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder bindHolder, int position) {
        RankViewHolder holder = (RankViewHolder)bindHolder;
        TicketInfo item = items.get(position);
        // Glide.with(holder.itemView) ties the request to the row's view, and into() on a recycled
        // avatar replaces any load still pending for it; the transform has to be set before
        // into(), which starts the load.
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(holder.itemView)
                .load(item.title);
        // 圆角带边框
        requestBuilder = requestBuilder
                .transform(new RoundedCornersTransformation(
                        context.getString(R.string.line_color),
                        15));
        requestBuilder.into(holder.avatarView);
        String name = item.description;
        holder.nameView.setText(name);
        // %s turns any value into text, so a null count or status shows as the word null.
        String num = String.format("%s", item.count);
        holder.numView.setText(num);
        String ranking = String.format("%s", item.status);
        holder.rankingView.setText(ranking);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public final class RankViewHolder extends RecyclerView.ViewHolder{
        public final TextView rankingView;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView numView;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankingView = itemView.findViewById(R.id.ranking);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            numView = itemView.findViewById(R.id.num);
        }
    }
}
