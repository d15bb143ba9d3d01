/*
 * Renders a week of sign-in rewards, one RewardInfo per row, and picks each row's label, text
 * colour and background from the item's day number and two state flags. The doubled-coin view is
 * shown on all rows or on none, as set by the constructor flag. Clicks on a row's container go to
 * a MultiClickListener built from this adapter, the item, its position and the value 2.
 */
package app.sign;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MultiClickListener;
import app.res.DrawableUtils;
import app.reward.RewardInfo;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SignWeekAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<RewardInfo> items;
    public final FragmentActivity context;
    public final boolean doubleEnabled;

    // Variable declaration
    public SignAction listener;
    /**
     * One label per day from the first to the seventh, used when an item is neither claimable
     * today nor claimed.
     */
    public final static List<String> dayTitles = Arrays.asList("第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天");
    // Constructor
    public SignWeekAdapter(FragmentActivity context, ArrayList<RewardInfo> data, boolean doubleEnabled) {
        inflater = LayoutInflater.from(context);
        items = data;
        this.context = context;
        this.doubleEnabled = doubleEnabled;
    }

    // Overriding methods
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SignDayHolder holder2 = (SignDayHolder) holder;
        RewardInfo item = items.get(position);
        // Set content day
        String dayTitle = dayTitles.get(item.type - 1);
        // isTypeOne is tested first for the label and gives the claimable-today text; isTypeTwo
        // alone gives the claimed text.
        if(item.isTypeOne) dayTitle = "今日可领";
        else if(item.isTypeTwo) dayTitle = "已领取";
        holder2.day.setText(dayTitle);
        // Content day color
        holder2.day.setTextColor(context.getColor(item.isTypeTwo ? R.color.title_666 : R.color.title_black));
        // Container background
        Drawable containerBg = DrawableUtils.getDrawable(context, item.isTypeTwo ? R.drawable.sign_already_bg : item.isTypeOne ? R.drawable.sign_eable_bg : R.drawable.sign_unable_bg);
        holder2.container.setBackground(containerBg);
        // Coin num
        holder2.coinNum.setText(item.desc);
        // Coin num double
        holder2.coinNumDouble.setVisibility(!doubleEnabled ? View.GONE : View.VISIBLE);
        // Icon coin
        Drawable iconCoin = DrawableUtils.getDrawable(context, item.iconRes);
        // The item's drawable is set as the ImageView background, not as its image source.
        holder2.coinIcon.setBackground(iconCoin);
        // Click
        holder2.container.setOnClickListener(new MultiClickListener(SignWeekAdapter.this, item, position, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item_sign_in_week, parent, false);
        return new SignDayHolder(view);
    }

    // View instantiation
    public static final class SignDayHolder extends RecyclerView.ViewHolder{
        // View declaration
        public final ConstraintLayout container;
        public final TextView day;
        public final TextView coinNum;
        public final TextView coinNumDouble;
        public final ImageView coinIcon;

        public SignDayHolder(final View view) {
            super(view);
            container = view.findViewById(R.id.container);
            day = view.findViewById(R.id.day);
            coinNum = view.findViewById(R.id.coin_num);
            TextView textNext = view.findViewById(R.id.text_next);
            view.findViewById(R.id.arrow_next);
            FrameLayout viewClick = view.findViewById(R.id.view_click);
            TextView textClick = view.findViewById(R.id.text_click);
            coinIcon = view.findViewById(R.id.icon_coin);
            coinNumDouble = view.findViewById(R.id.coin_num_double);
        }
    }

    // Custom interface
    public interface SignAction {

    }
}
