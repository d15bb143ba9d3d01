/*
 * Binds greeting items to RecyclerView rows; one GreetListAdapter is created per list.
 * onCreateViewHolder picks a layout from the view type, which getItemViewType takes from
 * GreetData.type, and GreetViewHolder looks up every child view it may need. onBindViewHolder then
 * sets the review mark and buttons from status, fills text, image and duration by type, and
 * attaches item, edit and delete click listeners, passing the adapter and the bound position or
 * item to each.
 */
package app.greet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.online.AdapterClickListener;
import app.chat.GreetClickListener;
import app.evaluate.CommonUtils;
import app.message.ClickRouter;

import java.util.List;

/**
 * One adapter class for all six greeting kinds. An item's type (1 to 6) selects both its
 * layout and its bind logic.
 */
public final class GreetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * activity and hostContext both hold the constructor's activity; binding uses activity as the
     * Context for colors and Glide.
     */
    public final AppCompatActivity activity;
    public final AppCompatActivity hostContext;
    /**
     * The caller's list is stored by reference, so the owner adds items to that same list and then
     * notifies this adapter.
     */
    public final List<GreetData> items;
    public final LayoutInflater inflater;

    public GreetListAdapter(AppCompatActivity context, List<GreetData> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.activity = context;
        this.hostContext = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any type outside 1 to 6 gets the error layout in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a GreetViewHolder for every view type,
        // the error layout included.
        GreetViewHolder holderGreet = (GreetViewHolder) viewHolder;
        GreetData item = items.get(position);
        String status = item.status;
        Context context = activity;
        // Status "1" hides both buttons; "2" and "3" show delete, and show edit unless editLocked,
        // differing only in mark text and color; only these three statuses change the buttons and
        // mark.
        if (status.equals("1")) {
            holderGreet.editButton.setVisibility(View.GONE);
            holderGreet.deleteButton.setVisibility(View.GONE);
            holderGreet.markView.setText("[审核中]");
            holderGreet.markView.setTextColor(context.getColor(R.color.red));
        } else if (status.equals("2")) {
            View editBtn = holderGreet.editButton;
            editBtn.setVisibility(item.editLocked ? View.GONE : View.VISIBLE);
            View deleteBtn = holderGreet.deleteButton;
            deleteBtn.setVisibility(View.VISIBLE);
            TextView markView = holderGreet.markView;
            markView.setText("[通过]");
            markView.setTextColor(context.getColor(R.color.online));
        } else if (status.equals("3")) {
            holderGreet.editButton.setVisibility(item.editLocked ? View.GONE : View.VISIBLE);
            holderGreet.deleteButton.setVisibility(View.VISIBLE);
            holderGreet.markView.setText("[已拒绝]");
            holderGreet.markView.setTextColor(context.getColor(R.color.red));
        }

        // Numbered text is position + 1, a dot, then words, so position 0 with words "Hi" gives
        // "1.Hi"; duration gets an "s" suffix, so 12 gives "12s". Types outside 1 to 6 set no
        // content.
        switch (item.type) {
            case 1:
                holderGreet.contentView.setText(String.format("%s.%s", position + 1, item.words));
                break;
            case 2:
                String audioTimeStr = String.format("%s%s", item.duration, "s");
                holderGreet.audioTimeView.setText(audioTimeStr);
                break;
            case 3:
                // Image types load item.image through CommonUtils.submitLoad with 10 and true
                // before into(); the cast restores RequestBuilder for that call.
                holderGreet.contentView.setText(String.format("%s.%s", position + 1, item.words));
                ((RequestBuilder) CommonUtils.submitLoad(10,
                        Glide.with(context).load(item.image), true))
                        .into(holderGreet.imageView);
                break;
            case 4:
                holderGreet.contentView.setText(String.format("%s.%s", position + 1, item.words));
                String audioTimeStr4 = String.format("%s%s", item.duration, "s");
                holderGreet.audioTimeView.setText(audioTimeStr4);
                break;
            case 5:
                // Type 5 has no words, so the content shows only the number, e.g. "3." at position
                // 2.
                holderGreet.contentView.setText(String.format("%s.", position + 1));
                ((RequestBuilder) CommonUtils.submitLoad(10,
                        Glide.with(context).load(item.image), true))
                        .into(holderGreet.imageView);
                String audioTimeStr5 = String.format("%s%s", item.duration, "s");
                holderGreet.audioTimeView.setText(audioTimeStr5);
                break;
            case 6:
                ((RequestBuilder) CommonUtils.submitLoad(10,
                        Glide.with(context).load(item.image), true))
                        .into(holderGreet.imageView);
                String contentStrText = String.format("%s.%s", position + 1, item.words);
                holderGreet.contentView.setText(contentStrText);
                String audioTimeStr6 = String.format("%s%s", item.duration, "s");
                holderGreet.audioTimeView.setText(audioTimeStr6);
                break;
        }

        // warningIcon is null in layouts without R.id.warning. It is shown only when the review
        // note (warning) is neither null nor empty.
        if (holderGreet.warningIcon != null) {
            boolean hasAudio = !TextUtils.isEmpty(item.warning);
            holderGreet.warningIcon.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        }

        // The row gets ClickRouter with 4, this adapter and the bound GreetData; edit and delete
        // get this adapter, the bound position and 1 or 2 respectively.
        holderGreet.itemView.setOnClickListener(new ClickRouter(4, this, item));

        holderGreet.editButton.setOnClickListener(new GreetClickListener(this, position, 1));

        // Listeners are replaced on every bind, so a recycled holder always carries the position
        // it was last bound to.
        holderGreet.deleteButton.setOnClickListener(new AdapterClickListener(this, position, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = this.inflater;
        // Each of types 1 to 6 has its own layout, so rows of mixed types can share one adapter.
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.recyclerview_item_greet_text, parent, false);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.recyclerview_item_greet_audio, parent, false);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.recyclerview_item_greet_text_image, parent, false);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.recyclerview_item_greet_text_audio, parent, false);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.recyclerview_item_greet_image_audio, parent, false);
                break;
            case 6:
                itemView = inflater.inflate(R.layout.recyclerview_item_greet_text_image_audio, parent, false);
                break;
            default:
                itemView = inflater.inflate(R.layout.recyclerview_item_error, parent, false);
                break;
        }
        // All layouts get the same holder class; an id missing from a layout leaves that field
        // null.
        return new GreetViewHolder(itemView);
    }

    /**
     * Caches the row's child views once per inflated row so binding does no lookups.
     */
    public static final class GreetViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;
        public final TextView markView;
        public final View deleteButton;
        public final View editButton;
        public final TextView audioTimeView;
        public final ImageView imageView;
        public final ImageView warningIcon;


        public GreetViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            markView = itemView.findViewById(R.id.mark);

            deleteButton = itemView.findViewById(R.id.btn_delete);
            editButton = itemView.findViewById(R.id.btn_edit);

            audioTimeView = itemView.findViewById(R.id.audio_time);
            imageView = itemView.findViewById(R.id.image);
            // Looked up like the rest; onBindViewHolder null-checks this field before use.
            warningIcon = itemView.findViewById(R.id.warning);
        }
    }
}
