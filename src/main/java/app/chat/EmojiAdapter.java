/*
 * RecyclerView adapter that shows a list of emoji strings with one TextView per row. Each row gets
 * a click listener that carries the emoji's text.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.base.ActionClickListener;

import java.util.List;

public final class EmojiAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List<String> items;
    public EmojiSelectListener listener;
    public static final class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public EmojiViewHolder(final View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
    public EmojiAdapter(final Context context, final List<String> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so the caller's changes appear after a notify
        // call.
        this.items = list;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final EmojiViewHolder holder = (EmojiViewHolder) viewHolder;
        final String text = items.get(position);
        holder.textView.setText(text);
        // A new listener is created on every bind with mode 3, this adapter and the emoji text, so
        // a recycled row always reports the string it currently shows.
        holder.itemView.setOnClickListener(new ActionClickListener(3, this, text));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // All rows share one layout, so viewType is ignored. attachToRoot is false because
        // RecyclerView adds the view itself.
        final View view = inflater.inflate(R.layout.recyclerview_item_im_emoji, parent, false);
        return new EmojiViewHolder(view);
    }
    public interface EmojiSelectListener {

    }
}
