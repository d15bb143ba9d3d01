/*
 * Lists profit exchange options and starts an exchange for a chosen row. onBindViewHolder styles
 * each row from the item's enabled flag, coin type and custom flag. It also wires the exchange
 * button to an ActionClickListener that carries this adapter and the position. onExchangeClicked
 * is the action entry point, and IndexedCallback calls it too. Custom items open a CoinInputDialog
 * for a typed amount. Fixed items hand their title and money to ExchangeAccountActivity through
 * its static fields and then start that activity.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PairedCallback;
import app.chat.ActionClickListener;
import app.entity.ProfitItem;
import app.res.DrawableUtils;
import app.withdraw.CoinInputDialog;
import com.belneza.sunshine.R;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;

import java.util.List;

public final class ProfitListAdapter extends RecyclerView.Adapter {
    public final FragmentActivity fragment;
    public final LayoutInflater inflater;
    public final List<ProfitItem> items;
    /**
     * The constructor points this at the same activity as fragment; onExchangeClicked uses it to
     * host the dialog and to start the activity.
     */
    public final FragmentActivity hostFragment;

    public static final class ProfitViewHolder extends RecyclerView.ViewHolder {
        public final TextView moneyText;
        public final TextView pointsText;
        public final ConstraintLayout container;
        public final ConstraintLayout dalletra;
        public final Button exchangeButton;
        public final ImageView coinIcon;

        public ProfitViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.pay_container);
            dalletra = view.findViewById(R.id.dalletra);
            exchangeButton = view.findViewById(R.id.btn_exchange);
            moneyText = view.findViewById(R.id.money);
            pointsText = view.findViewById(R.id.points);
            ConstraintLayout layout = view.findViewById(R.id.container);
            coinIcon = view.findViewById(R.id.ic_coin);
        }
    }

    public ProfitListAdapter(FragmentActivity fragment, List<ProfitItem> items) {
        this.inflater = LayoutInflater.from(fragment);
        this.items = items;
        this.fragment = fragment;
        this.hostFragment = fragment;
    }

    /**
     * position must be a valid index into items when this is called, because it is resolved again
     * here rather than at bind time.
     */
    public final void onExchangeClicked(int position) {
        ProfitItem item = items.get(position);
        FragmentActivity host;
        if (item.isCustom) {
            host = hostFragment;
            // For custom items, maxCount 8 and the prompt title are set before showNow, and the
            // PairedCallback is given both this adapter and the item.
            CoinInputDialog dialog = new CoinInputDialog();
            dialog.maxCount = 8;
            dialog.title = "请输入积分兑换数量";
            dialog.listener = new PairedCallback(this, item);
            dialog.showNow(host.getSupportFragmentManager(), "withdraw_num");
        } else {
            host = hostFragment;
            String title = item.title;
            String money = item.money;
            // Title and money travel through static fields of ExchangeAccountActivity rather than
            // Intent extras, so they are written before startActivity and stay set after it.
            ExchangeAccountActivity.bankTitle = title;
            ExchangeAccountActivity.exchangeAmount = money;
            host.startActivity(new Intent(fragment, ExchangeAccountActivity.class));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfitViewHolder holder2 = (ProfitViewHolder) holder;
        ProfitItem item = items.get(position);
        // INVISIBLE, unlike GONE, keeps the hidden view's space in the layout.
        holder2.dalletra.setVisibility(item.dalletraVisible ? View.VISIBLE : View.INVISIBLE);
        // The listener carries the position at bind time and action code 5.
        holder2.exchangeButton.setOnClickListener(new ActionClickListener(this, position, 5));
        // enabled switches three things together: the container background, the button text color
        // and the button background.
        holder2.container.setBackground(DrawableUtils.getDrawable(fragment, item.enabled ? R.drawable.profit_enable_bg : R.drawable.profit_disable_bg));
        Button exchangeBtn = holder2.exchangeButton;
        exchangeBtn.setTextColor(fragment.getColor(item.enabled ? R.color.title_button_blue : R.color.white));
        exchangeBtn.setBackground(DrawableUtils.getDrawable(fragment, item.enabled ? R.drawable.profit_enable_btn : R.drawable.profit_disable_btn));
        String coinLabel;
        // coinType 2 shows the jewel icon and 3 the crystal icon; every other value, including 0
        // and 1, shows jifen with the coinF label.
        switch (item.coinType) {
            case 2:
                holder2.coinIcon.setBackgroundResource(R.drawable.jewel);
                coinLabel = fragment.getString(R.string.coinJewel);
                break;
            case 3:
                holder2.coinIcon.setBackground(DrawableUtils.getDrawable(fragment, R.drawable.icon_shuijing));
                coinLabel = fragment.getString(R.string.coinCrystal);
                break;
            default:
                holder2.coinIcon.setBackgroundResource(R.drawable.jifen);
                coinLabel = fragment.getString(R.string.coinF);
                break;
        }

        // Custom rows show fixed labels, so coinLabel goes unused for them. Example of a fixed
        // row: points "100", coinType 2 and money "10" give "100" followed by the coinJewel
        // string, and "¥10".
        if (item.isCustom) {
            holder2.moneyText.setText("任意");
            holder2.pointsText.setText("指定积分");
        } else {
            holder2.pointsText.setText(String.format("%s%s", item.points, coinLabel));
            holder2.moneyText.setText(String.format("¥%s", item.money));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item_profit_list, parent, false);
        return new ProfitViewHolder(view);
    }
}
