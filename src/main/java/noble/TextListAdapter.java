/*
 * Renders a list of strings as centred, bold labels built in code rather than inflated. Each bind
 * gives the label new layout params, so its margins follow its position: every row gets a top
 * margin, only odd positions get a left margin, and the same amount is used as vertical padding.
 */
package noble;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.List;

public final class TextListAdapter extends RecyclerView.Adapter {
    public final List<String> items;

    public TextListAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatTextView textView = new AppCompatTextView(parent.getContext());
        return new TextViewHolder(textView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextViewHolder vh = (TextViewHolder) holder;

        // 计算每个 item 的 margin
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // margin is the value m_2.e returns for 15 in this context; it is reused for the top
        // margin, the left margin at odd positions and both vertical paddings.
        int margin = m_2.e(vh.itemView.getContext(), 15.0F);
        // Example: position 2 gets left 0 and a top margin; position 3 gets both left and top set
        // to margin; right and bottom stay 0.
        layoutParams.setMargins(position % 2 == 0 ? 0 : margin, margin, 0, 0);
        // New params are needed on each bind because holders are recycled across positions;
        // without them, a holder moved from an odd row to an even one would keep the old left
        // margin.
        vh.itemView.setLayoutParams(layoutParams);

        TextView textView = vh.label;
        // 文本上下的内间距
        textView.setPaddingRelative(0, margin, 0, margin);
        textView.setText(items.get(position));
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero items instead of throwing.
        return items != null ? items.size() : 0;
    }

    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public TextViewHolder(@NonNull AppCompatTextView label) {
            super(label);
            this.label = label;
            // Styling is set once per holder here, so bind only changes the params, padding and
            // text.
            label.setGravity(Gravity.CENTER);
            label.setBackgroundResource(R.drawable.noble_right_get_item_bg);
            label.setTextColor(-10074831);
            label.setTextSize(14F);
            label.getPaint().setFakeBoldText(true);
        }
    }
}
