/*
 * Keeps each row's child views in a sparse array keyed by id, so a given id is found in the view
 * tree only once.
 */
package app.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

/**
 * Row holder of the beauty panels: views are looked up once by id and kept.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * A cache miss runs findViewById and stores the answer. Because a stored null reads as a miss,
     * an id that is absent from the row is searched for again on every call.
     */
    public final View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Sets the row's icon (iv_control).
     */
    public final void setImageRes(int res) {
        ((ImageView) getView(R.id.iv_control)).setImageResource(res);
    }
}
