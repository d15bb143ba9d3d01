/*
 * Binds a list of TextFields search results to rows that show a name, an ID and a rounded avatar,
 * and gives each row its own click listener. The adapter keeps the caller's list reference rather
 * than a copy. Later changes to that list therefore show up in getItemCount and binding once the
 * adapter is notified. The nested view holder looks up the three child views once per inflated
 * row.
 */
package user.search;

import android.content.Context;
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

import java.util.List;

import app.base.ActionClickListener;
import app.holder.TextFields;
import app.media.RoundedCornersTransformation;

public final class UserSearchAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<TextFields> items;
    public final AppCompatActivity activity;

    public UserSearchAdapter(Context context, AppCompatActivity activity, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserSearchViewHolder holder = (UserSearchViewHolder) viewHolder;
        // actionText fills the name, and subtitle fills the ID text. For example, a subtitle of
        // 1024 shows as "ID：1024" with a full-width colon.
        TextFields uss = this.items.get(i);

        holder.nameView.setText(uss.actionText);
        holder.numberView.setText(String.format("ID：%s", uss.subtitle));

        // The avatar is transformed with a RoundedCornersTransformation built from the line_color
        // string resource and 32.
        RequestBuilder imgRequest = (RequestBuilder) Glide.with(holder.itemView).load(uss.imageUrl)
                .transform(new RoundedCornersTransformation(context.getString(R.string.line_color), 32));
        imgRequest.into(holder.avatarView);

        // A new ActionClickListener is created on every bind and tied to this row's item, so a
        // recycled holder never keeps a stale item.
        holder.itemView.setOnClickListener(new ActionClickListener(1, this, uss));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View oldView = this.inflater.inflate(R.layout.recyclerview_item_user_search, viewGroup, false);
        return new UserSearchViewHolder(oldView);
    }

    /**
     * Caches the three child views once per inflated row, so binding does not repeat findViewById
     * lookups.
     */
    public final class UserSearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView numberView;
        public final ImageView avatarView;

        public UserSearchViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.name);
            this.numberView = view.findViewById(R.id.number);
            this.avatarView = view.findViewById(R.id.avatar);
        }
    }
}
