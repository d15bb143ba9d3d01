/*
 * A PayListAdapter variant that inflates the coin_empty row layout for every row and sets each
 * row's right padding before the base class binds it.
 */
package app.chat;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import adapter.PayListAdapter;

import java.util.ArrayList;

public final class CoinEmptyAdapter extends PayListAdapter {

    public CoinEmptyAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    public final void onBindViewHolder(PayListViewHolder holder, int position) {
        // The last row gets 15 and every other row 6.5. The value from m_2.d is applied as right
        // padding, and setPadding takes pixels. Padding is set on every bind because views are
        // recycled between positions.
        final float marginRight = position == getItemCount() - 1 ? 15.0F : 6.5F;
        holder.itemView.setPadding(0, 0, m_2.d(marginRight), 0);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public final PayListViewHolder createViewHolder(ViewGroup parent) {
        return new PayListViewHolder(inflater.inflate(R.layout.recyclerview_item_coin_empty, parent, false));
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}
