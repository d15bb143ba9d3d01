/*
 * Lists visitors in a RecyclerView, inflating a footer layout for level -1001 rows and a visit
 * layout for all others, with the level reused as view type. Only level -1000 rows are bound:
 * avatar, name, gender, age and badge icons are filled as in UserRelationAdapter, plus a visit
 * count and a visit time whose wording and visibility depend on isChanged.
 */
package app.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.media.RoundedCornersTransformation;
import app.message.TaggedClickListener;
import app.profile.model.FilterCondition;
import app.res.DrawableUtils;
import app.vip.VipFloating;

import java.util.List;

public final class VisitListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Kept by reference; changes made to it elsewhere reach the adapter only after a notify call.
     */
    public final List<FilterCondition> items;
    public final FragmentActivity activity;

    public VisitListAdapter(FragmentActivity activity, List<FilterCondition> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Used as the view type, so onCreateViewHolder sees -1001 for footers and the entry's own
        // level for every other row.
        return items.get(position).level;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Level -1001 marks the loading footer
        if (viewType == -1001) {
            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        } else {
            view = inflater.inflate(R.layout.recyclerview_item_user_visit, parent, false);
        }
        return new VisitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footers share VisitViewHolder, and the level check below keeps their views from being
        // bound.
        VisitViewHolder holder = (VisitViewHolder) viewHolder;
        FilterCondition item = items.get(position);

        if (item.level == -1000) {
            com.bumptech.glide.Glide.with(holder.itemView)
                    .load(item.job)
                    .transform(new RoundedCornersTransformation(activity.getString(R.string.line_color), 30))
                    .into(holder.avatarView);

            holder.nameView.setText(item.city);
            holder.nameView.setTextColor(VipFloating.badgeColor(item.height));
            holder.genderView.setBackground(DrawableUtils.getDrawable(activity,
                    item.hasIncome ? R.drawable.ic_online_male : R.drawable.ic_online_female));
            holder.ageView.setText(item.education);
            holder.ageView.setTextColor(activity.getColor(
                    item.hasIncome ? R.color.male_color : R.color.female_color));
            holder.realIconView.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            holder.identityIconView.setVisibility(item.isEnabled ? View.VISIBLE : View.GONE);

            // The count text is built even when it stays hidden; with income 3 the message carries
            // 3 in place of the placeholder.
            String today = String.format("Ta来看过我%s次", item.income);
            holder.visitTimesView.setText(today);
            // INVISIBLE rather than GONE keeps the count's space in the layout when isChanged is
            // false.
            holder.visitTimesView.setVisibility(item.isChanged ? View.VISIBLE : View.INVISIBLE);

            String visitTime;
            // With isChanged set, weight is wrapped in the visit time prefix; otherwise it is
            // shown unchanged, so weight must already read as display text.
            if (item.isChanged) {
                visitTime = String.format("来访时间：%s", item.weight);
            } else {
                visitTime = item.weight;
            }
            holder.visitTimeView.setText(visitTime);
            // A fresh listener on each bind keeps the captured item matched to the row after the
            // holder is recycled.
            holder.itemView.setOnClickListener(new TaggedClickListener(6, this, item));
        }
    }

    /**
     * Declared as an inner class rather than static, so each holder keeps a reference to its
     * VisitListAdapter instance.
     */
    public final class VisitViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView ageView;
        public final ImageView genderView;
        public final ImageView avatarView;
        public final ImageView realIconView;
        public final ImageView identityIconView;
        public final TextView visitTimesView;
        public final TextView visitTimeView;

        public VisitViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            genderView = view.findViewById(R.id.gender);
            realIconView = view.findViewById(R.id.img_real);
            identityIconView = view.findViewById(R.id.img_identity);
            nameView = view.findViewById(R.id.name);
            ageView = view.findViewById(R.id.age);
            visitTimesView = view.findViewById(R.id.visit_times);
            visitTimeView = view.findViewById(R.id.visit_time);
        }
    }
}
