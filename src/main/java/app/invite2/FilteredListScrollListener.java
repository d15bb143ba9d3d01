/*
 * Drives paging for InviteFilteredListFragment by reading and setting that fragment's public flags
 * as the list scrolls. When the last item is visible and no refresh or load is running, it either
 * sets pendingLoad (if noMoreData is set) or posts a runnable to the RecyclerView and sets
 * loadingMore.
 */
package app.invite2;

import androidx.emoji2.text.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FilteredListScrollListener extends RecyclerView.OnScrollListener {
    public final InviteFilteredListFragment fragment;

    public FilteredListScrollListener(final InviteFilteredListFragment fragmentCallback) {
        this.fragment = fragmentCallback;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // Requests the next page once the last item becomes visible.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        // Example: with 20 items the check passes only when position 19 is the last visible one; a
        // last visible position of 18 does nothing.
        if (lastVisiblePosition == itemCount - 1) {
            InviteFilteredListFragment fragmentCallback = this.fragment;
            if (!fragmentCallback.refreshing && !fragmentCallback.loadingMore) {
                if (fragmentCallback.noMoreData) {
                    if (!fragmentCallback.pendingLoad) {
                        fragmentCallback.pendingLoad = true;
                    }
                    return;
                }
                if (itemCount > 0) {
                    recyclerView.post(new l_2(this, 14));
                }
                // Set even when itemCount is 0, so later scrolls do nothing until loadingMore is
                // cleared.
                fragmentCallback.loadingMore = true;
            }
        }
    }

}
