/*
 * Lists report reasons from RechargeResult items. message is shown as the name, and ok picks
 * between the pay_select and pay_unselect backgrounds. Row taps go to GreetClickListener with this
 * adapter, the position and 2.
 */
package app.moment.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.chat.GreetClickListener;
import app.recharge.result.RechargeResult;

import java.util.ArrayList;
import java.util.List;

public final class ReportTypeAdapter extends RecyclerView.Adapter {

    public final List<RechargeResult> reportTypes;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Starts at -1; the adapter's own methods never read or change it.
     */
    public int selectedIndex = -1;

    public ReportTypeAdapter(Context context, ArrayList<RechargeResult> reportTypes) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.reportTypes = reportTypes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return reportTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportTypeViewHolder h = (ReportTypeViewHolder) holder;
        RechargeResult item = reportTypes.get(position);
        h.nameView.setText(item.message);
        final int resId;
        // item.ok alone picks the icon. Because holders are recycled, the background is set on
        // every bind, for unselected rows too.
        if (item.ok) {
            resId = R.drawable.pay_select;
        } else {
            resId = R.drawable.pay_unselect;
        }
        // Context.getDrawable(int) needs API level 21 or higher.
        Drawable drawable = context.getDrawable(resId);
        h.selectIcon.setBackground(drawable);
        h.itemView.setOnClickListener(new GreetClickListener(this, position, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item_report_type, parent, false);
        return new ReportTypeViewHolder(view);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class ReportTypeViewHolder extends RecyclerView.ViewHolder {

        public final ImageView selectIcon;
        public final TextView nameView;

        public ReportTypeViewHolder(final View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.select);
            nameView = itemView.findViewById(R.id.name);
        }
    }

}
