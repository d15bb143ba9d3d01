/*
 * Smooth scroller for RecyclerView that ends each scroll, on both axes, with the target item's
 * start edge aligned to the list's start edge.
 */
package app.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NoSnapScroller extends LinearSmoothScroller {

    public NoSnapScroller (Context context) {
        super(context);
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public final int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
