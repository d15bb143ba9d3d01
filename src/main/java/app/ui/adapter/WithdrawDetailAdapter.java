/*
 * Shows withdraw records with a footer row, using each item's type as its view type: -1001
 * inflates the footer layout, any other value the detail layout, and only type -1000 is bound. A
 * bound row shows the deducted amount with its coin name from AppHelper.getCoinNameByKey, the
 * credited amount and the time. It also shows a status label and color, a coin icon, and a doubt
 * icon whose visibility follows the doubt text. Row clicks go to ClickDispatcher with this
 * adapter, the position and code 6.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ClickDispatcher;
import app.entity.WithdrawDetailItem;
import app.res.DrawableUtils;
import app.util.AppHelper;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

public final class WithdrawDetailAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity fragmentActivity;
    public final List<WithdrawDetailItem> items;
    public final LayoutInflater mLayoutInflater;
    /**
     * Holds the same activity as fragmentActivity; binding reads strings, colors and drawables
     * through it.
     */
    public final AppCompatActivity activity;

    public static final class WithdrawDetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView addCoinText;
        public final TextView descText;
        public final ImageView doubtIcon;
        public final ImageView coinIcon;
        public final TextView statusText;
        public final TextView timeText;

        public WithdrawDetailViewHolder(View view) {
            super(view);
            this.descText = (TextView) view.findViewById(R.id.desc);
            this.timeText = (TextView) view.findViewById(R.id.time);
            this.addCoinText = (TextView) view.findViewById(R.id.add_coin);
            this.statusText = (TextView) view.findViewById(R.id.status);
            this.coinIcon = (ImageView) view.findViewById(R.id.coin);
            this.doubtIcon = (ImageView) view.findViewById(R.id.icon_doubt);
        }
    }

    public WithdrawDetailAdapter(AppCompatActivity activity, ArrayList arrayList) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.items = arrayList;
        this.activity = activity;
        this.fragmentActivity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WithdrawDetailViewHolder withdrawDetailViewHolder = (WithdrawDetailViewHolder) viewHolder;
        WithdrawDetailItem item = this.items.get(position);
        // Only regular rows (-1000) carry data; footer rows are left as inflated
        if (item.type == -1000) {
            // Example: amount "50" with coinKey "user_jewel" gives "-50" followed by the coinJewel
            // string; coinKey must be non-null for the key switch.
            withdrawDetailViewHolder.descText.setText(String.format("-%s%s", item.amount, AppHelper.getCoinNameByKey(this.activity, item.coinKey)));
            // addCoin gets a "元" suffix, so "5" becomes "5元".
            withdrawDetailViewHolder.addCoinText.setText(String.format("%s元", item.addCoin));
            withdrawDetailViewHolder.timeText.setText(item.time);
            int status = item.status;
            // Statuses 1 to 4 each get a label; any other value keeps this fallback.
            String statusLabel = "#未知情况#";
            if (status == 1) {
                statusLabel = "待审核";
            } else if (status == 2) {
                statusLabel = "兑换成功";
            } else if (status == 3) {
                statusLabel = "兑换驳回";
            } else if (status == 4) {
                statusLabel = "兑换中";
            }
            withdrawDetailViewHolder.statusText.setText(statusLabel);
            int statusForColor = item.status;
            // Colors cover only statuses 1 to 3, so status 4 shares title_black with unknown
            // statuses; for example, 4 reads "兑换中" in title_black.
            int color = R.color.title_black;
            if (statusForColor == 1) {
                color = R.color.title_light;
            } else if (statusForColor == 2) {
                color = R.color.online;
            } else if (statusForColor == 3) {
                color = R.color.read_dot_bg;
            }
            withdrawDetailViewHolder.statusText.setTextColor(this.activity.getColor(color));
            // The listener is set again on every bind, so it always carries the row's current
            // position.
            withdrawDetailViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, position, 6));
            String coinKey = item.coinKey;
            // Only "user_jewel" gets the jewel icon and every other key gets jifen; equals is
            // called on coinKey, so it must be non-null.
            Drawable drawable = DrawableUtils.getDrawable(this.activity, !coinKey.equals("user_jewel") ? R.drawable.jifen : R.drawable.jewel);
            withdrawDetailViewHolder.coinIcon.setBackground(drawable);
            String doubt = item.doubt;
            // The doubt icon is VISIBLE only for non-empty doubt text. A null or empty value
            // sets GONE.
            if (doubt == null || doubt.length() <= 0) {
                withdrawDetailViewHolder.doubtIcon.setVisibility(View.GONE);
            } else {
                withdrawDetailViewHolder.doubtIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only -1001 selects the footer; every other type gets the detail layout, whether or not
        // it is later bound.
        return new WithdrawDetailViewHolder(viewType == -1001 ? this.mLayoutInflater.inflate(R.layout.recyclerview_footer, viewGroup, false) : this.mLayoutInflater.inflate(R.layout.recyclerview_item_withdraw_detail, viewGroup, false));
    }
}
