/*
 * A StaggeredGridLayoutManager whose canScrollVertically always returns false, so a RecyclerView
 * using it never scrolls vertically by itself.
 */
package app.dialog5;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class NoScrollGridLayoutManager extends StaggeredGridLayoutManager {
    public NoScrollGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
