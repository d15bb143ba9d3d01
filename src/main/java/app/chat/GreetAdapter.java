/*
 * RecyclerView adapter that previews greeting entries. It picks one of six layouts from each
 * GreetData's type and fills in text, audio length and image as that type calls for. The value
 * from getItemViewType drives both the layout inflated in onCreateViewHolder and the branch taken
 * in onBindViewHolder, so the two switches must stay in step. Each row gets a click listener that
 * carries this adapter and the row's position.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.dialog2.EasyHelloDialog;
import app.greet.GreetData;
import app.evaluate.CommonUtils;

import java.util.List;

public final class GreetAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List<GreetData> items;
    public EasyHelloDialog.EasyHelloListener listener;
    public final Context context;
    public static final class GreetViewHolder extends RecyclerView.ViewHolder {
        /**
         * Any view missing from the inflated layout is null here. onBindViewHolder reads
         * audioTimeText only for types 2, 4, 5 and 6, and imageView only for types 3, 5 and 6.
         */
        public final TextView markText, audioTimeText, contentText;
        public final View editButton, deleteButton;
        public final ImageView imageView;
        public GreetViewHolder(final View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content);
            markText = itemView.findViewById(R.id.mark);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            editButton = itemView.findViewById(R.id.btn_edit);
            audioTimeText = itemView.findViewById(R.id.audio_time);
            imageView = itemView.findViewById(R.id.image);
        }
    }
    public GreetAdapter(final Context context, final List<GreetData> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final GreetViewHolder holder = (GreetViewHolder) viewHolder;
        final GreetData item = items.get(position);

        // These three views are hidden on every row, so every greet layout must contain btn_edit,
        // btn_delete and mark, or binding throws a NullPointerException.
        holder.editButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.markText.setVisibility(View.GONE);

        switch (item.type) {
            // Words get a hash prefix, so the words "hello" show as "#hello".
            case 1 -> holder.contentText.setText(String.format("#%s", item.words));
            case 2 -> {
                holder.contentText.setText("#");
                // Duration gets an "s" suffix, so a duration of 12 shows as "12s".
                holder.audioTimeText.setText(String.format("%s%s", item.duration, "s"));
            }
            // Text plus image: the Glide request goes through CommonUtils.submitLoad with 10 and
            // true, and the result is cast back to a RequestBuilder before loading into imageView.
            case 3 -> {
                holder.contentText.setText(String.format("#%s", item.words));
                ((RequestBuilder) CommonUtils.submitLoad(10, Glide.with(context)
                        .load(item.image), true)).into(holder.imageView);
            }
            case 4 -> {
                holder.contentText.setText(String.format("#%s", item.words));
                holder.audioTimeText.setText(String.format("%s%s", item.duration, "s"));
            }
            case 5 -> {
                // Like type 2, this type shows no words, only the bare hash sign, plus the audio
                // length and the image.
                holder.contentText.setText("#");
                holder.audioTimeText.setText(String.format("%s%s", item.duration, "s"));
                ((RequestBuilder) CommonUtils.submitLoad(10, Glide.with(context)
                        .load(item.image), true)).into(holder.imageView);
            }
            case 6 -> {
                holder.contentText.setText(String.format("#%s", item.words));
                holder.audioTimeText.setText(String.format("%s%s", item.duration, "s"));
                ((RequestBuilder) CommonUtils.submitLoad(10, Glide.with(context)
                        .load(item.image), true)).into(holder.imageView);
            }
        }

        // The listener captures the position as it was at bind time, along with mode 1 and this
        // adapter.
        holder.itemView.setOnClickListener(new ActionClickListener(this, position, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = switch (viewType) {
            case 2 -> inflater.inflate(R.layout.recyclerview_item_greet_audio_show, parent, false);
            case 3 -> inflater.inflate(R.layout.recyclerview_item_greet_text_image_show, parent, false);
            case 4 -> inflater.inflate(R.layout.recyclerview_item_greet_text_audio_show, parent, false);
            case 5 -> inflater.inflate(R.layout.recyclerview_item_greet_image_audio_show, parent, false);
            case 6 -> inflater.inflate(R.layout.recyclerview_item_greet_text_image_audio_show, parent, false);
            // Type 1 and any unlisted type fall back to the text-only layout.
            default -> inflater.inflate(R.layout.recyclerview_item_greet_text_show, parent, false);
        };
        return new GreetViewHolder(view);
    }
}
