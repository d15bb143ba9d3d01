/*
 * Lists repay records, each with an amount, a repay button, a message and a collapsible extra
 * group. Rows whose status is "3" show the profit_repay_sub_title_yes text and have no button
 * listener. Other rows send button clicks through a LoginGuardedClickListener that wraps
 * ClickAction code 5. A row-level click listener, TaggedClickListener with code 7, is attached
 * only when the message is non-empty.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.click2.LoginGuardedClickListener;
import app.entity.RepayItem;
import app.message.TaggedClickListener;
import app.online.ClickAction;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RepayListAdapter extends RecyclerView.Adapter {

    public final Fragment fragment;
    public final List<RepayItem> datas;

    public RepayListAdapter(Fragment fragment, ArrayList<RepayItem> data) {
        this.fragment = fragment;
        this.datas = data;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so nothing is created or bound.
        return this.datas != null ? this.datas.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_profit_repay, parent, false);
        return new RepayViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RepayViewHolder rholder = (RepayViewHolder) holder;
        final RepayItem item = this.datas.get(position);
        // A null entry leaves the holder exactly as it was.
        if (item != null) {
            // The amount gets two decimals in the default locale and a leading minus, so 12.5
            // becomes "-12.50".
            rholder.numText.setText(String.format(Locale.getDefault(),"-%.2f",item.amount));
            rholder.repayButton.setText("3".equals(item.status) ? R.string.profit_repay_sub_title_yes : R.string.profit_repay_btn);
            // For status "3" the listener is cleared explicitly, because the holder may be
            // recycled from a row that had one.
            rholder.repayButton.setOnClickListener("3".equals(item.status) ? null :
                    new LoginGuardedClickListener(new ClickAction(5,this,item)));
            rholder.msgText.setText(item.msg);
            rholder.extraGroup.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(item.msg)){
                rholder.itemView.setOnClickListener(new TaggedClickListener(7, item, rholder));
            }else {
                // TextUtils.isEmpty treats null and "" alike; clearing here drops a row listener
                // left by a recycled holder.
                rholder.itemView.setOnClickListener(null);
            }
        }

    }

    public static final class RepayViewHolder extends RecyclerView.ViewHolder {
        public final TextView numText;
        public final TextView repayButton;
        public final TextView msgText;
        public final Group extraGroup;

        public RepayViewHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.num);
            repayButton = itemView.findViewById(R.id.btn_repay);
            msgText = itemView.findViewById(R.id.msg);
            extraGroup = itemView.findViewById(R.id.extra);
        }
    }
}
