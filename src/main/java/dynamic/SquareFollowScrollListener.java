/*
 * Applies the same rules as SquareAllScrollListener to SquareFollowFragment. The back-to-top
 * button shows only when the list is not being dragged and its first visible row is beyond
 * position 0. Reaching the last row either records refreshing, when paused, or posts a runnable
 * tagged 15 and sets reachedEnd. Because reachedEnd is set straight after posting, the trigger
 * fires at most once until the flag is cleared.
 */
package dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.j1;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SquareFollowScrollListener extends RecyclerView.OnScrollListener {
    public final SquareFollowFragment fragment;

    public SquareFollowScrollListener(SquareFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

        SquareFollowFragment f = fragment;
        // Example: after a fling settles with rows 5 to 12 visible, the state is idle and the
        // first position is 5, so the button shows; while a finger drags, it is hidden even far
        // down the list.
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

        SquareFollowFragment f = fragment;
        boolean under = lastVisibleItem == totalItemCount - 1;
        if (!under || f.loading || f.reachedEnd) {
            return;
        }
        if (f.paused) {
            if (!f.refreshing) {
                f.refreshing = true;
            }
            return;
        }
        // With zero items the bottom test still passes, since -1 equals 0 - 1; nothing is posted
        // but reachedEnd is still set.
        if (totalItemCount > 0) {
            recyclerView.post(new j1(this, 15));
        }

        f.reachedEnd = true;
    }
}
