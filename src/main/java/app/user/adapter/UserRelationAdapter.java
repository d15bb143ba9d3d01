/*
 * Lists user entries in a RecyclerView with a loading footer at the tail, using each
 * FilterCondition's level as the view type to pick the row layout. addFooter and removeFooter edit
 * the shared list in place and notify the adapter of the single changed position. onBindViewHolder
 * fills only rows of level -1000: avatar, name, gender, age, badge icons and a follow button whose
 * look follows isDefault; footer rows stay as inflated.
 */
package app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.chat.ActionClickListener2;
import app.media.RoundedCornersTransformation;
import app.message.TaggedClickListener;
import app.profile.model.FilterCondition;
import app.res.DrawableUtils;
import app.vip.VipFloating;

import java.util.List;

public final class UserRelationAdapter extends RecyclerView.Adapter {
    
    public final Context context;
    public final LayoutInflater inflater;
    public final List<FilterCondition> items;
    public final androidx.appcompat.app.AppCompatActivity activity;
    
    /**
     * The raw List is stored as List<FilterCondition>, so every element must be a FilterCondition
     * or reading level later throws a ClassCastException.
     */
    public UserRelationAdapter(Context context, androidx.appcompat.app.AppCompatActivity activity, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    // Level -1001 marks the loading footer, -1000 a regular user entry
    public final void addFooter() {
        // Returns early when the last entry is already a footer, so repeated calls while loading
        // add only one; an empty list gets its footer at index 0.
        if (items.size() > 0 && items.get(items.size() - 1).level == -1001) {
            return;
        }
        FilterCondition footer = new FilterCondition();
        footer.level = -1001;
        items.add(footer);
        notifyItemInserted(items.size() - 1);
    }

    public final void removeFooter() {
        if (items.size() == 0) {
            return;
        }
        // Only a footer in the last slot is removed; a list ending in a user entry is left
        // untouched.
        if (items.get(items.size() - 1).level != -1001) {
            return;
        }
        items.remove(items.size() - 1);
        // After the removal the size equals the old last index: with five entries and the footer
        // at index 4, the size becomes 4 and position 4 is reported removed.
        notifyItemRemoved(items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).level;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        
        // Any level other than -1001 gets the user entry layout.
        if (viewType == -1001) {
            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        } else {
            view = inflater.inflate(R.layout.recyclerview_item_user_relation, parent, false);
        }
        
        return new UserRelationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both layouts share UserRelationViewHolder, so the cast holds for footer rows too; the
        // level check below keeps their views from being bound.
        UserRelationViewHolder holder = (UserRelationViewHolder) viewHolder;
        FilterCondition item = items.get(position);
        
        if (item.level == -1000) {
            
            // Glide ties the request to the row view and replaces any earlier load into the avatar
            // when the holder is recycled.
            com.bumptech.glide.Glide.with(holder.itemView)
                    .load(item.job)
                    .transform(new RoundedCornersTransformation(context.getString(R.string.line_color), 30))
                    .into(holder.avatarView);
            
            holder.nameView.setText(item.city);
            holder.nameView.setTextColor(VipFloating.badgeColor(item.height));
            // hasIncome alone picks the male or female icon here and the matching age text colour
            // below.
            holder.genderView.setBackground(DrawableUtils.getDrawable(context, item.hasIncome ? R.drawable.ic_online_male : R.drawable.ic_online_female));
            holder.ageView.setText(item.education);
            holder.ageView.setTextColor(context.getColor(item.hasIncome ? R.color.male_color : R.color.female_color));
            holder.realIconView.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            holder.identityIconView.setVisibility(item.isEnabled ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind so that a recycled holder's old listeners, which
            // captured a previous item and position, are replaced.
            holder.confirmButton.setOnClickListener(new ActionClickListener2(this, item, position, 2));
            holder.itemView.setOnClickListener(new TaggedClickListener(5, this, item));
            holder.confirmButton.setBackground(DrawableUtils.getDrawable(context, item.isDefault ? R.drawable.button_edit_disable : R.drawable.dialog_audio_button));
            holder.confirmButton.setText(String.format("%s", context.getString(item.isDefault ? R.string.follow_on : R.string.follow_off)));
            holder.confirmButton.setTextColor(context.getColor(item.isDefault ? R.color.white : R.color.text_go_edit));
        }
        
    }

    public static final class UserRelationViewHolder extends RecyclerView.ViewHolder {
        
        public final TextView nameView;
        public final TextView ageView;
        public final Button confirmButton;
        public final ImageView genderView;
        public final ImageView avatarView;
        public final ImageView realIconView;
        public final ImageView identityIconView;

        public UserRelationViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            genderView = view.findViewById(R.id.gender);
            realIconView = view.findViewById(R.id.img_real);
            identityIconView = view.findViewById(R.id.img_identity);
            nameView = view.findViewById(R.id.name);
            ageView = view.findViewById(R.id.age);
            confirmButton = view.findViewById(R.id.btn_confirm);
        }
    }

}
