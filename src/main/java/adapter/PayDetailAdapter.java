/*
 * Lists payment records in a RecyclerView, with each PayItem's viewType choosing between a footer
 * layout and a payment-detail row. A regular row shows the description, a status label derived
 * from the numeric status, the time, the amount with a currency sign, and an icon chosen by coin
 * kind. Footer rows are inflated but left unbound, and the caller's list is read directly.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

import app.entity.PayItem;
import app.res.DrawableUtils;

public final class PayDetailAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * The list is kept as passed in, without copying; RecyclerView positions index into it
     * directly.
     */
    public final List<PayItem> items;
    public final Context context;

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PayDetailViewHolder extends RecyclerView.ViewHolder {

        public final TextView desc;
        public final TextView time;
        public final TextView earnNum;
        public final TextView cost;
        public final ImageView coin;

        public PayDetailViewHolder(View view) {
            super(view);
            desc = view.findViewById(R.id.desc);
            time = view.findViewById(R.id.time);
            earnNum = view.findViewById(R.id.earn_num);
            cost = view.findViewById(R.id.cost);
            coin = view.findViewById(R.id.coin);

        }
    }

    public PayDetailAdapter(Context context, ArrayList<PayItem> payItemList) {
        this.inflater = LayoutInflater.from(context);
        this.items = payItemList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a PayDetailViewHolder, whatever
        // the view type.
        PayDetailViewHolder vh = (PayDetailViewHolder) holder;
        PayItem item = items.get(position);
        // -1000 marks a regular entry; other view types (the footer) are not bound
        if (item.viewType == -1000) {

            vh.desc.setText(item.desc);
            // Status codes 2, 1, -1 and 3 each replace this fallback label; any other code keeps
            // it.
            String statusS = "#未知情况#";
            switch (item.status) {
                case 2:
                    statusS = "已支付";
                    break;
                case 1:
                    statusS = "待支付";
                    break;
                case -1:
                    statusS = "已退款";
                    break;
                case 3:
                    statusS = "已取消";
                    break;
            }
            vh.earnNum.setText(statusS);

            // Only status 2 gets the online color; every other status, unknown ones included, uses
            // the blue.
            int idC = item.status == 2 ? R.color.online : R.color.title_button_blue;

            vh.earnNum.setTextColor(context.getColor(idC));
            vh.time.setText(item.time);
            // A currency sign is prepended to the amount string, so "30" shows as "¥30".
            vh.cost.setText(String.format("¥%s", item.amount));

            // coinKind 2 picks the VIP icon and any other value picks the coin icon.
            Drawable coin = DrawableUtils.getDrawable(context, item.coinKind == 2 ? R.drawable.pay_detail_icon_vip : R.drawable.coin);

            vh.coin.setBackground(coin);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // -1001 is the footer view type
        if (viewType == -1001) {
            // Inflated without attaching, since RecyclerView adds the view to the parent itself.
            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        } else {
            view = inflater.inflate(R.layout.recyclerview_item_pay_detail, parent, false);
        }
        return new PayDetailViewHolder(view);
    }
}
