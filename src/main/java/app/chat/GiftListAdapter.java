/*
 * Lists ValidityInfo entries with the same image and highlight rules as the gift-bag list. The
 * image comes from source, or from endTime when source is empty, and the background is a gradient
 * while expired is true and white otherwise. Rows show startTime and label, and each tap goes to
 * ClickDispatcher with this adapter, the position and type 1.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ValidityInfo;
import app.recharge.GradientStyle;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

public final class GiftListAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List<ValidityInfo> items;
    public final Context context;

    public GiftListAdapter(Context context, ArrayList list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        List<ValidityInfo> list = items;
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftListViewHolder holderView = (GiftListViewHolder) holder;
        ValidityInfo item = items.get(position);
        holderView.nameText.setText(item.startTime);
        holderView.payNumText.setText(item.label);
        String imageUrl;
        // An empty source makes endTime the image URL.
        if (item.source.length() == 0) {
            imageUrl = item.endTime;
            com.bumptech.glide.Glide.with(context).load(imageUrl).into(holderView.image);
        } else {
            imageUrl = item.source;
            com.bumptech.glide.Glide.with(context).load(imageUrl).into(holderView.image);
        }
        if (item.expired) {
            GradientStyle.GradientBuilder builder = new GradientStyle.GradientBuilder();
            builder.repeatCount = -1;
            builder.duration = 6000;
            Context context = this.context;
            builder.setCornerRadius(androidx.fragment.app.m_2.e(context, 10.0f));
            builder.setOrientation(6);
            int[] colors = new int[5];
            colors[0] = Color.parseColor("#32C5FF");
            colors[1] = Color.parseColor("#B620E0");
            colors[2] = Color.parseColor("#F7B500");
            colors[3] = Color.parseColor("#B620E0");
            colors[4] = Color.parseColor("#32C5FF");
            // Stops 0, 0.25, 0.5, 0.75 and 1 place the five colors evenly, and the gradient begins
            // and ends on the same color.
            builder.setColorStops(new float[]{0.0f, 0.25f, 0.5f, 0.75f, 1.0f}, colors);
            Drawable build = builder.build();
            holderView.itemView.setBackground(build);
        } else {
            // White is reset explicitly because a recycled row may still hold the gradient from an
            // item that was highlighted earlier.
            Drawable drawable = context.getDrawable(R.color.white);
            holderView.itemView.setBackground(drawable);
        }
        // The listener is rebuilt on each bind so that its position matches the row just bound.
        holderView.itemView.setOnClickListener(new ClickDispatcher(this, position, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item_gift_list, parent, false);
        return new GiftListViewHolder(view);
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to the adapter that created it.
     */
    public final class GiftListViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView nameText;
        public final TextView payNumText;

        public GiftListViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.name);
            payNumText = itemView.findViewById(R.id.pay_num);
        }
    }
}
