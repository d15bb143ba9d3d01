/*
 * Shows recharge options as selectable cards, where each GoldOption supplies a gold amount, a
 * price and at most one bonus. Binding computes that bonus and writes it back into the GoldOption,
 * so item.bonus reflects the last bind of that position rather than stored input. The selected
 * card gets a gradient background built through GradientStyle, while the others get a plain white
 * shape. Each click goes through an ActionClickListener made from this adapter and the row
 * position. Every position shares one layout and one holder type.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ActionClickListener;
import app.evaluate.CommonUtils;
import app.recharge.GoldOption;
import app.recharge.GradientStyle;
import util.EventBusHelper;

public class PayListAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;
    public final List<GoldOption> items;
    /**
     * This field is public and is not set by the constructor, so callers assign it directly.
     */
    public PayListListener listener;

    public interface PayListListener {
        void onPayItemSelected(GoldOption item);
    }

    public PayListAdapter(Context context, ArrayList<GoldOption> payItemList) {
        this.inflater = LayoutInflater.from(context);
        this.items = payItemList;
        this.context = context;
    }

    /**
     * Bonus kinds are tried in a fixed order: first-recharge, then rebate, then vip. The first
     * whose field is non-empty and not "0" decides the badges and discount text, so an option
     * carrying both first-recharge and rebate values shows only the first-recharge bonus.
     */
    public void onBindViewHolder(PayListViewHolder holder, int position) {
        GoldOption item = this.items.get(position);
        // The bonus is cleared on every bind so a value from an earlier bind never carries over;
        // it stays null when no branch sets it.
        item.bonus = null;
        if (!EventBusHelper.isEmpty(item.firstAddGold) && !"0".equals(item.firstAddGold)) {
            // Hidden badges keep their space.
            holder.limitRechargeImage.setVisibility(View.INVISIBLE);
            holder.firstRechargeImage.setVisibility(View.VISIBLE);
            // The first-recharge bonus is copied as given, not computed from addGold.
            item.bonus = item.firstAddGold;
            holder.discount.setText(String.format("首充特惠，多赠送%s金币", new Object[]{item.bonus}));
            holder.discount.setVisibility(View.VISIBLE);
        } else if (!EventBusHelper.isEmpty(item.rebateAddGold) && !"0".equals(item.rebateAddGold)) {
            holder.firstRechargeImage.setVisibility(View.INVISIBLE);
            holder.limitRechargeImage.setVisibility(View.VISIBLE);

            // If addGold or the rate fails to parse, the exception is swallowed and item.bonus
            // stays null from the reset above.
            try {
                String str = "";
                // The rebate is a percentage of addGold, with or without a trailing '%'. For
                // example, addGold "1000" and rebateAddGold "5%" strip to "5", and 1000 * 5 / 100
                // = 50.0 rounds to "50". Anything from '%' onward is dropped.
                double earn = Double.parseDouble(item.addGold);
                String limitRate;
                if (item.rebateAddGold.contains("%")) {
                    limitRate = item.rebateAddGold;
                    limitRate = limitRate.substring(0, limitRate.indexOf("%"));
                } else {
                    limitRate = item.rebateAddGold;
                }
                double d2 = Double.parseDouble(limitRate);

                double bonus = earn * d2 / 100.0 + 0.0d;
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(Math.round(bonus));
                item.bonus = sb.toString();

            } catch (Exception e) {

            }

            holder.discount.setText(String.format("限时返利，多赠送%s金币", item.bonus));

            // The discount line appears only when hasBonus() accepts the computed value.
            holder.discount.setVisibility(item.hasBonus() ? View.VISIBLE : View.GONE);

        } else if (!EventBusHelper.isEmpty(item.vipAddGold) && !"0".equals(item.vipAddGold)) {
            // The vip branch shows neither badge but computes its bonus with the same percentage
            // rule as the rebate branch.
            holder.firstRechargeImage.setVisibility(View.INVISIBLE);
            holder.limitRechargeImage.setVisibility(View.INVISIBLE);
            try {
                String str = "";
                double earn = Double.parseDouble(item.addGold);
                String vipRate;
                if (item.vipAddGold.contains("%")) {
                    vipRate = item.vipAddGold;
                    vipRate = vipRate.substring(0, vipRate.indexOf("%"));
                } else {
                    vipRate = item.vipAddGold;
                }
                double d2 = Double.parseDouble(vipRate);

                double bonus = earn * d2 / 100.0 + 0.0d;
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(Math.round(bonus));
                item.bonus = sb.toString();
            } catch (Exception e) {

            }
            holder.discount.setText(String.format("vip返利，多赠送%s金币", item.bonus));
            holder.discount.setVisibility(item.hasBonus() ? View.VISIBLE : View.GONE);
        } else {
            holder.firstRechargeImage.setVisibility(View.INVISIBLE);
            holder.limitRechargeImage.setVisibility(View.INVISIBLE);
            holder.discount.setVisibility(View.GONE);
        }

        // The selected and unselected colors are packed ARGB ints, and the same pair is applied to
        // both the amount and its unit.
        int color = item.selected ? -9012993 : -13421773;
        holder.payEarn.setTextColor(color);
        color = item.selected ? -9012993 : -13421773;
        holder.payEarnUnit.setTextColor(color);
        // With a bonus, the amount reads as base plus bonus, for example "1000+50"; otherwise it
        // shows addGold alone.
        if (item.hasBonus()) {
            TextView textView = holder.payEarn;
            StringBuilder append = new StringBuilder().append(item.addGold).append("+");
            textView.setText(append.append(item.bonus));
        } else {
            holder.payEarn.setText(item.addGold);
        }
        holder.payCost.setText(item.needMoney);

        if (item.selected) {
            GradientStyle.GradientBuilder builder = new GradientStyle.GradientBuilder();
            builder.solidColor = -594433;
            builder.duration = 6000;
            builder.setCornerRadius(m_2.e(context, 10.0f));
            builder.setStrokeWidth(m_2.e(context, 2.0f));
            // There are five stops at even quarters, mirrored around the middle orange, so the
            // gradient starts and ends on the same blue.
            int[] colors = new int[]{
                    Color.parseColor("#32C5FF"), //亮蓝色
                    Color.parseColor("#B620E0"), //亮紫色
                    Color.parseColor("#F7B500"),  //橙色
                    Color.parseColor("#B620E0"), //亮紫色
                    Color.parseColor("#32C5FF"), //亮蓝色
            };
            float[] f = new float[]{0f, 0.25f, 0.5f, 0.75f, 1f};
            builder.setColorStops(f, colors);
            holder.container.setBackground(builder.build());
        } else {
            // Resetting the background here keeps a recycled holder from keeping the selected
            // gradient.
            holder.container.setBackgroundResource(R.drawable.l_shape_white_10dp);
        }

        // A new listener is made on each bind so it carries this bind's position.
        holder.itemView.setOnClickListener(new ActionClickListener(this, position, 6));
    }

    public PayListViewHolder createViewHolder(ViewGroup parent) {
        return new PayListViewHolder(this.inflater.inflate(R.layout.recyclerview_item_pay_list, parent, false));
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((PayListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every row uses the same pay-list layout.
        return createViewHolder(parent);
    }

    public static final class PayListViewHolder extends RecyclerView.ViewHolder {

        public final TextView discount;
        public final TextView payEarn;
        public final TextView payEarnUnit;
        public final TextView payCost;
        public final ImageView firstRechargeImage;
        public final ImageView limitRechargeImage;
        public final ConstraintLayout container;

        public PayListViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.pay_container);
            firstRechargeImage = view.findViewById(R.id.first_recharge_image);
            limitRechargeImage = view.findViewById(R.id.limit_recharge_image);
            discount = view.findViewById(R.id.discount);
            // Bold text is applied only when the layout has a discount view.
            if (discount != null) {
                discount.getPaint().setFakeBoldText(true);
            }
            payCost = view.findViewById(R.id.pay_cost);
            payEarn = view.findViewById(R.id.pay_earn);
            payEarnUnit = (TextView) CommonUtils.boldAndFind(payEarn, true, view, R.id.pay_earn_unit);
        }
    }

}
