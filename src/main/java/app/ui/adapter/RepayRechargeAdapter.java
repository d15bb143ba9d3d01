/*
 * Shows recharge options as a selectable list. Each bound row prints the gold amount and the money
 * needed, and it colors its texts and background by the item's selected flag. Row clicks go to
 * ItemClickListener with this adapter, the position and code 4. A selected row gets a
 * gradient-stroked drawable built anew on each bind, and an unselected row gets a plain resource
 * background.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ItemClickListener;
import app.recharge.GoldOption;
import app.recharge.GradientStyle;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RepayRechargeAdapter extends RecyclerView.Adapter {

    public final List<GoldOption> items;

    public RepayRechargeAdapter(ArrayList<GoldOption> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_dialog_repay_recharge, parent, false);
        return new RepayRechargeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepayRechargeViewHolder holder1 = (RepayRechargeViewHolder) holder;
        GoldOption item = this.items.get(position);
        try {
            // addGold is parsed and shown with two decimals, so "100" becomes "100.00"; a value
            // that fails to parse, including null, is caught and shown as given.
            holder1.coinText.setText(String.format(Locale.getDefault(), "%.2f",Double.parseDouble(item.addGold)));
        } catch (Exception e) {
            holder1.coinText.setText(item.addGold);
        }
        holder1.moneyText.setText(item.needMoney);
        // All three texts use the same pair of colors, chosen by selected.
        holder1.coinText.setTextColor(item.selected ? 0xFF7678FF : 0xFF333333);
        holder1.moneyLabel.setTextColor(item.selected ? 0xFF7678FF : 0xFF333333);
        holder1.moneyText.setTextColor(!item.selected ? 0xFF333333 : 0xFF7678FF);

        if(item.selected) {
            // A new builder and drawable are made on every bind of a selected row; nothing is
            // cached between binds.
            GradientStyle.GradientBuilder build = new GradientStyle.GradientBuilder();

            build.solidColor = 0xFFF6EDFF;
            build.duration = 6000;
            // Both the corner radius and the stroke width pass through m_2.d before being set.
            build.setCornerRadius(m_2.d(10.0F));
            build.setStrokeWidth(m_2.d(2.0F));
            // colors and positions pair up by index and must be the same length; the colors are
            // symmetric (first equals last, second equals fourth) across evenly spaced stops from
            // 0 to 1.
            int[] colors = new int[]{
                    Color.parseColor("#32C5FF"),
                    Color.parseColor("#B620E0"),
                    Color.parseColor("#F7B500"),
                    Color.parseColor("#B620E0"),
                    Color.parseColor("#32C5FF")};
            float[] positions = new float[]{
                    0f, 0.25f, 0.5f, 0.75f, 1f};
            build.setColorStops(positions, colors);
            holder1.itemView.setBackground(build.build());
        }
        else {
            // Resetting the background here removes a gradient left on a recycled holder.
            holder1.itemView.setBackgroundResource(R.drawable.l_shape_white_10dp);
        }
        holder1.itemView.setOnClickListener(new ItemClickListener(this,position,4));
    }

    public static final class RepayRechargeViewHolder extends RecyclerView.ViewHolder {
        public final TextView coinText;
        public final TextView moneyText;
        public final TextView moneyLabel;
        /**
         * This field hides RecyclerView.ViewHolder.itemView. Through a RepayRechargeViewHolder
         * reference, as in onBindViewHolder, the background and click listener go to the child
         * with id item_view, not to the row root.
         */
        public final View itemView;

        public RepayRechargeViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.item_view);
            coinText = view.findViewById(R.id.coin);
            moneyText = view.findViewById(R.id.money);
            moneyLabel = view.findViewById(R.id.money_label);
        }
    }
}
