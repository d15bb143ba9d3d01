/*
 * Watches SquareAllFragment's list. The back-to-top button is shown only while the list is not
 * being dragged and its first visible row is past 0. When the last row is visible, the listener
 * returns early if loading or reachedEnd is set. When paused it only records refreshing; otherwise
 * it posts a runnable tagged 14 and sets reachedEnd, which blocks every later bottom trigger until
 * that flag is cleared.
 */
package dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.ActionRunnable;

public final class SquareAllScrollListener extends RecyclerView.OnScrollListener {
    public final SquareAllFragment fragment;

    public SquareAllScrollListener(SquareAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

        SquareAllFragment f = fragment;
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING
                && llm != null
                && llm.findFirstVisibleItemPosition() > 0) {
            f.topButton.setVisibility(View.VISIBLE);
        } else {
            f.topButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        SquareAllFragment f = fragment;
        boolean under = lastVisibleItem == totalItemCount - 1;
        // Example: with 20 rows, a last visible position of 19 makes under true; 18 returns here.
        if (!under || f.loading || f.reachedEnd) {
            return;
        }
        if (f.paused) {
            if (!f.refreshing) {
                f.refreshing = true;
            }
            return;
        }
        // An empty list also counts as the bottom, because findLastVisibleItemPosition returns -1
        // and 0 - 1 is -1; the post is skipped but reachedEnd still becomes true.
        if (totalItemCount > 0) {
            recyclerView.post(new ActionRunnable(this, 14));
        }

        f.reachedEnd = true;
    }
}
