/*
 * Shows cost detail rows in a RecyclerView. Each item's type doubles as its view type: -1001
 * inflates the footer layout, any other value inflates the detail layout, and both use
 * CostDetailViewHolder. onBindViewHolder fills only rows of type -1000 and attaches click
 * listeners that carry this adapter and the row position. showEarnTips opens a dialog with the
 * item's tips when the item has showDoubt set. The adapter keeps the caller's list, so any change
 * to it must be followed by the matching RecyclerView notify call.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ClickDispatcher;
import app.chat.ItemClickListener;
import app.dialog3.SecondConfirmDialog;
import app.entity.CostDetailItem;
import app.res.DrawableUtils;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

public final class CostDetailAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final AppCompatActivity fragmentActivity;
    public final List<CostDetailItem> items;
    public final LayoutInflater mLayoutInflater;

    /**
     * Looks up all five views once for each inflated view; on footer rows these fields are never
     * read, because footer rows are never bound.
     */
    public static final class CostDetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView costText;
        public final TextView descText;
        public final ImageView doubtIcon;
        public final ImageView icon;
        public final TextView timeText;

        public CostDetailViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.doubtIcon = (ImageView) view.findViewById(R.id.icon_doubt);
            this.descText = (TextView) view.findViewById(R.id.desc);
            this.timeText = (TextView) view.findViewById(R.id.time);
            this.costText = (TextView) view.findViewById(R.id.cost_num);
        }
    }

    public CostDetailAdapter(Context context, AppCompatActivity fragmentActivity, ArrayList arrayList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.items = arrayList;
        this.context = context;
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Returns at once for items without showDoubt. Otherwise mode is set to 2 before the dialog is
     * shown under the tag "earn_tips", and the title is set only after showNow, which commits the
     * dialog fragment immediately.
     */
    public final void showEarnTips(int position) {
        CostDetailItem item = this.items.get(position);
        if (!item.showDoubt) {
            return;
        }
        SecondConfirmDialog dialog = new SecondConfirmDialog();
        dialog.mode = 2;
        dialog.showNow(this.fragmentActivity.getSupportFragmentManager(), "earn_tips");
        dialog.setTitleText(item.tips);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Returns the item's own type, which RecyclerView then passes to onCreateViewHolder as
        // viewType, for example -1001 for a footer.
        return this.items.get(position).type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CostDetailViewHolder costDetailViewHolder = (CostDetailViewHolder) viewHolder;
        CostDetailItem item = this.items.get(position);
        // Only regular rows (-1000) carry data; footer rows are left as inflated
        if (item.type == -1000) {
            String tagPrefix = "";
            if (item.tag != null) {
                // Example: tag "VIP" and desc "x" give "[VIP]x"; a null tag leaves just "x".
                tagPrefix = String.format("[%s]", item.tag);
            }
            costDetailViewHolder.descText.setText(String.format("%s%s", tagPrefix, item.desc));
            costDetailViewHolder.timeText.setText(item.time);
            // Cost and unit are joined with no space, so "5" and "pt" give "5pt"; income rows get
            // the online color and all others get text_alert.
            costDetailViewHolder.costText.setText(String.format("%s%s", item.cost, item.unit));
            costDetailViewHolder.costText.setTextColor(item.isIncome ? this.context.getColor(R.color.online) : this.context.getColor(R.color.text_alert));
            String kind = item.kind;
            int kindIndex = -1;
            // kind must be non-null, since a switch on a null String throws NullPointerException;
            // kinds that match no case keep index -1.
            switch (kind) {
                case "gift":
                    kindIndex = 0;
                    break;
                case "im-audio":
                    kindIndex = 1;
                    break;
                case "im-video":
                    kindIndex = 2;
                    break;
                case "im-words":
                    kindIndex = 3;
                    break;
            }
            // Index 0 picks cost_gift, 1 picks cost_audio and 2 picks cost_video; both 3
            // ("im-words") and -1 (unknown kind) fall through to cost_text.
            Drawable drawable = DrawableUtils.getDrawable(this.context, kindIndex != 0 ? kindIndex != 1 ? kindIndex != 2 ? R.drawable.cost_text : R.drawable.cost_video : R.drawable.cost_audio : R.drawable.cost_gift);
            costDetailViewHolder.icon.setBackground(drawable);
            costDetailViewHolder.doubtIcon.setVisibility(item.showDoubt ? View.VISIBLE : View.GONE);
            // Both listeners are replaced on every bind, so a recycled holder never keeps an
            // earlier row's position; 3 and 5 are the action codes passed along with it.
            costDetailViewHolder.costText.setOnClickListener(new ItemClickListener(this, position, 3));
            costDetailViewHolder.doubtIcon.setOnClickListener(new ClickDispatcher(this, position, 5));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only -1001 selects the footer; every other type, including any besides -1000, gets the
        // detail layout.
        return new CostDetailViewHolder(viewType == -1001 ? this.mLayoutInflater.inflate(R.layout.recyclerview_footer, viewGroup, false) : this.mLayoutInflater.inflate(R.layout.recyclerview_item_cost_detail, viewGroup, false));
    }
}
