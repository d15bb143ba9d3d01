/*
 * Binds a list of AccountInfo rows with two view types: -1000 for a contact row and -1001 for the
 * loading footer. Contact rows show the avatar, a name coloured by VIP level, online state, an age
 * coloured by gender, an optional VIP badge, the signature and a degree value, and they get click
 * and long-press listeners. The list is shared by reference with the caller, and removeFooter
 * drops the footer from its end. The row background depends on the item's longPressed and top
 * flags, which TopActionCallback clears or uses before notifying the row.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountInfo;
import app.res.DrawableUtils;
import app.vip.VipFloating;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.MessageIntimateFragment;

import java.util.List;

public final class IntimateListAdapter extends RecyclerView.Adapter {

    /**
     * 事件监听
     */
    public Listener listener;

    public final LayoutInflater inflater;

    public final List<AccountInfo> items;

    public final MessageIntimateFragment fragment;

    public final AppCompatActivity activity;

    public IntimateListAdapter(AppCompatActivity activity, MessageIntimateFragment fragment, List<AccountInfo> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Removes the last item only when it is the footer. Calling this on an empty list, on a list
     * without a footer, or twice in a row changes nothing.
     */
    public final void removeFooter() {
        final List<AccountInfo> items = this.items;
        if (items.size() == 0) {
            return;
        }
        // -1001 为列表底部的加载项
        if (android.support.v4.media.session.b_2.g(items, -1).viewType != -1001) {
            return;
        }
        final int index = items.size() - 1;
        // The same index is used for removal and for notifyItemRemoved, which keeps RecyclerView's
        // animation in step with the list.
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public final int getItemCount() {
        final List<AccountInfo> items = this.items;
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's own viewType is returned, and onCreateViewHolder picks the layout from it.
        return items.get(position).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IntimateViewHolder viewHolder = (IntimateViewHolder) holder;
        final AccountInfo item = items.get(position);

        // Rows of any other view type, including the footer, bind nothing and show their layout as
        // inflated.
        if (item.viewType == -1000) {
            final AppCompatActivity activity = this.activity;
            ((RequestBuilder) Glide.with(activity).load(item.avatar).centerCrop()).into(viewHolder.avatar);
            final TextView name = viewHolder.name;
            name.getPaint().setFakeBoldText(true);
            name.setTextColor(VipFloating.badgeColor(item.vipId));
            name.setText(item.userName);

            // GONE hides the online card without reserving its space.
            int visibility = item.online ? View.VISIBLE : View.GONE;
            viewHolder.cardOnline.setVisibility(visibility);

            final Drawable drawable = DrawableUtils.getDrawable(activity, item.male ? R.drawable.ic_online_male : R.drawable.ic_online_female);
            viewHolder.gender.setBackground(drawable);

            final TextView ageView = viewHolder.age;
            ageView.setTextColor(activity.getColor(item.male ? R.color.male_color : R.color.female_color));
            ageView.setText(item.age);

            // When there is no badge, the image is cleared as well, so a recycled row does not
            // keep the badge of a previous user.
            boolean show = VipFloating.isPositiveNumber(item.vipId);
            final ImageView vipIcon = viewHolder.vipIcon;
            if (show) {
                vipIcon.setVisibility(View.VISIBLE);
                Glide.with(viewHolder.itemView).load(VipFloating.getBadgeIcon(item.vipId)).into(vipIcon);
            } else {
                vipIcon.setVisibility(View.GONE);
                vipIcon.setImageDrawable(null);
            }

            viewHolder.content.setText(item.signature);
            // The degree value gets a °C suffix. For example, a degree of 36 is shown as 36°C.
            viewHolder.degree.setText(String.format("%s°C", item.degree));

            // A row is highlighted while it is long-pressed or when it is pinned to the top. For
            // example, top false with longPressed true gives line_color_light, and both false
            // gives white.
            final boolean highlighted = item.longPressed || item.top;
            int r = highlighted ? R.color.line_color_light : R.color.white;
            viewHolder.itemView.setBackgroundResource(r);

            // This constructor always uses action 0, and the bind-time position is captured in the
            // listener.
            viewHolder.itemView.setOnClickListener(new ItemActionListener(position, this, item));
            viewHolder.itemView.setOnLongClickListener(new MultiLongPressListener(this, item, position, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows inflate recyclerview_footer, and every other viewType gets the contact
        // layout. Both use IntimateViewHolder, so for a layout without these ids, findViewById
        // leaves those fields null.
        return new IntimateViewHolder(viewType != -1001 ?
                inflater.inflate(R.layout.recyclerview_item_intimate_list, parent, false) :
                inflater.inflate(R.layout.recyclerview_footer, parent, false));
    }

    public interface Listener {
    }

    /**
     * ViewHolder for { {@link IntimateListAdapter} }
     */
    public static final class IntimateViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatar;
        public final ImageView gender;
        public final TextView name;
        public final TextView age;
        public final TextView content;
        public final TextView degree;
        public final View cardOnline;
        public final ImageView vipIcon;

        public IntimateViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            gender = itemView.findViewById(R.id.gender);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            content = itemView.findViewById(R.id.content);
            degree = itemView.findViewById(R.id.degree);
            cardOnline = itemView.findViewById(R.id.card_online);
            vipIcon = itemView.findViewById(R.id.vip_icon);
        }
    }
}
