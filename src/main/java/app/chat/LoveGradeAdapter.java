/*
 * Shows LoveGradeItem rows, where most of the styling depends on higherThanCurrent. Rows with that
 * flag get the locked background, light text and the lock icon, while the others use the item's
 * own icon drawable and white text. Separate flags show the free and phone badges and mark the
 * current and next grade.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.data.LoveGradeItem;
import com.belneza.sunshine.R;
import app.res.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public final class LoveGradeAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List<LoveGradeItem> items;
    public final Context context;

    public LoveGradeAdapter(Context context, ArrayList list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoveGradeViewHolder holderView = (LoveGradeViewHolder) holder;
        LoveGradeItem item = items.get(position);
        // A locked grade never uses item.icon.
        holderView.container.setBackground(item.higherThanCurrent ? DrawableUtils.getDrawable(context, R.drawable.love_grade_unlock) : item.icon);
        Object[] objArr = new Object[2];
        objArr[0] = item.level;
        objArr[1] = item.label;
        // Puts the level and the label after the Lv. prefix with a space between them; for
        // example, level 3 and label "Sweet" give "Lv.3 Sweet".
        holderView.levelText.setText(String.format("Lv.%s %s", objArr));
        holderView.levelText.setTextColor(context.getColor(item.higherThanCurrent ? R.color.title_light : R.color.white));
        // iconUrl is the value formatted into the density line.
        holderView.densityText.setText(String.format("亲密度达到%s", item.iconUrl));
        // Makes the same color choice as the title, with the condition written negated: white when
        // higherThanCurrent is false and the light color when it is true.
        holderView.densityText.setTextColor(context.getColor(!item.higherThanCurrent ? R.color.white : R.color.title_light));
        // Every visibility is set both ways on each bind, so a recycled row never keeps a badge or
        // icon from another grade.
        holderView.freeText.setVisibility(item.giftMatched ? View.VISIBLE : View.GONE);
        holderView.phoneText.setVisibility(item.chatMatched ? View.VISIBLE : View.GONE);
        holderView.lockIcon.setVisibility(item.higherThanCurrent ? View.VISIBLE : View.GONE);
        holderView.currentGradeIcon.setVisibility(item.current ? View.VISIBLE : View.GONE);
        holderView.nextGradeIcon.setVisibility(item.next ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item_love_grade_rule, parent, false);
        return new LoveGradeViewHolder(view);
    }

    /**
     * Inner holder; container is looked up by R.id.content and levelText by R.id.title.
     */
    public final class LoveGradeViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        public final TextView densityText;
        public final ImageView currentGradeIcon;
        public final ImageView lockIcon;
        public final ImageView nextGradeIcon;
        public final TextView freeText;
        public final TextView phoneText;
        public final TextView levelText;

        public LoveGradeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.content);
            levelText = itemView.findViewById(R.id.title);
            densityText = itemView.findViewById(R.id.value);
            freeText = itemView.findViewById(R.id.text_free);
            phoneText = itemView.findViewById(R.id.text_phone);
            lockIcon = itemView.findViewById(R.id.icon_lock);
            currentGradeIcon = itemView.findViewById(R.id.icon_grade_now);
            nextGradeIcon = itemView.findViewById(R.id.icon_grade_next);
        }
    }
}
