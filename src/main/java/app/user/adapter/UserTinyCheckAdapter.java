/*
 * Shows a row of daily reward cells in a RecyclerView, one per RewardInfo. Each bind derives a day
 * label, a text colour and a background from the entry's type and its two flags, sets the icon
 * from iconRes, and attaches a click listener built from the adapter, the entry and its position.
 */
package app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.chat.ItemActionListener;
import app.res.DrawableUtils;
import app.reward.RewardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UserTinyCheckAdapter extends RecyclerView.Adapter {

    /**
     * Indexed by type minus one, so type 1 maps to "1" and type 7 to "7".
     */
    public static final List<String> DAY_LABELS = Arrays.asList("1", "2", "3", "4", "5", "6", "7");

    public TinyCheckCallback callback;
    public final Context context;
    public final LayoutInflater inflater;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final List<RewardInfo> items;

    /**
     * The list is kept by reference; callers that change it must notify the adapter.
     */
    public UserTinyCheckAdapter(Context context, androidx.appcompat.app.AppCompatActivity activity, ArrayList<RewardInfo> list) {
        this.inflater   = LayoutInflater.from(context);
        this.items      = list;
        this.context    = context;
        this.activity   = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserTinyCheckViewHolder(
            inflater.inflate(R.layout.recyclerview_item_user_tiny_check, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        UserTinyCheckViewHolder vh = (UserTinyCheckViewHolder) rawHolder;
        RewardInfo info = items.get(position);

        // Day number, replaced for today's or an already claimed reward
        String dayText = DAY_LABELS.get(info.type - 1);
        // The label checks isTypeOne (today, claimable) first, but the background below checks
        // isTypeTwo (claimed) first.
        if (info.isTypeOne) {
            dayText = "今日领";
        } else if (info.isTypeTwo) {
            dayText = "已领取";
        }
        vh.dayView.setText(dayText);

        // The text colour depends only on isTypeTwo (claimed).
        int textColor = info.isTypeTwo ? R.color.title_bbb : R.color.title_black;
        vh.dayView.setTextColor(context.getColor(textColor));

        // For type 3 with neither flag set, the cell shows "3" in title_black on
        // user_tiny_check_bg; with only isTypeTwo set, it shows the claimed label in title_bbb on
        // user_tiny_check_done.
        int bgRes = info.isTypeTwo ? R.drawable.user_tiny_check_done
                 : info.isTypeOne ? R.drawable.user_tiny_check_today
                 : R.drawable.user_tiny_check_bg;
        vh.container.setBackground(DrawableUtils.getDrawable(context, bgRes));

        vh.coinIcon.setBackground(DrawableUtils.getDrawable(context, info.iconRes));

        // A new listener is made on each bind so its captured entry and position match the row
        // after recycling.
        vh.container.setOnClickListener(new ItemActionListener(this, info, position, 2));
    }

    public static final class UserTinyCheckViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public final TextView dayView;
        public final ImageView coinIcon;

        public UserTinyCheckViewHolder(View view) {
            super(view);
            container      = view.findViewById(R.id.container);
            dayView        = view.findViewById(R.id.day);
            coinIcon       = view.findViewById(R.id.icon_coin);
        }
    }

    public interface TinyCheckCallback {
    }
}
