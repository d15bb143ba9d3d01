/*
 * Shows OptionItem entries in a RecyclerView, each row with an image loaded from the item's
 * subtitle and a selection marker that follows its enabled flag. Each bind attaches a new
 * SelectClickListener, which flips the flag in place, so the list given to the constructor
 * collects the user's choices.
 */
package app.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.evaluate.CommonUtils;
import app.update.OptionItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

public final class SelectImageAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List<OptionItem> items;
    public final Context context;

    // Constructor
    public SelectImageAdapter(Context context, ArrayList<OptionItem> data) {
        inflater = LayoutInflater.from(context);
        // The caller's list is stored as is, so flags toggled by clicks are visible to whoever
        // owns it.
        items = data;
        this.context = context;
    }

    // Overriding methods
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns a SelectImageHolder for every view
        // type.
        SelectImageHolder holder2 = (SelectImageHolder) holder;
        OptionItem item = items.get(position);
        CommonUtils.submitLoad(10, Glide.with(context).load(item.subtitle), true).into(holder2.avatar);
        holder2.selectImage.setSelected(item.enabled);
        // The listener is replaced on every bind, so a recycled row toggles the item now shown in
        // it.
        holder2.itemView.setOnClickListener(new SelectClickListener(this, item, holder2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item_fate_today, parent, false);
        return new SelectImageHolder(view);
    }

    // View instantiation
    public static final class SelectImageHolder extends RecyclerView.ViewHolder{
        // View declarations
        public final ImageView avatar;
        public final ImageView selectImage;

        public SelectImageHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            selectImage = view.findViewById(R.id.select_image);
        }
    }
}
