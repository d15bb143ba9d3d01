/*
 * Drives load-more for InviteListFragment: when the last adapter position is visible and neither
 * refreshing nor loadingMore is set, it sets pendingLoad if noMoreData is set, otherwise it posts
 * a runnable to the RecyclerView and sets loadingMore. FragmentUpdateTask's branch 0 clears
 * loadingMore after merging a later page, which reopens the trigger.
 */
package app.invite2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.x_2;

public final class InviteListScrollListener extends RecyclerView.OnScrollListener {
    public final InviteListFragment fragment;

    public InviteListScrollListener(final InviteListFragment fragmentCallback) {
        this.fragment = fragmentCallback;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // Requests the next page once the last item becomes visible.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager must be a LinearLayoutManager, or the cast throws ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        if (lastVisiblePosition == itemCount - 1) {
            InviteListFragment fragmentCallback = this.fragment;
            if (!fragmentCallback.refreshing && !fragmentCallback.loadingMore) {
                if (fragmentCallback.noMoreData) {
                    if (!fragmentCallback.pendingLoad) {
                        fragmentCallback.pendingLoad = true;
                    }
                    return;
                }
                // An empty list (itemCount 0, last position -1) passes the check above but posts
                // nothing.
                if (itemCount > 0) {
                    recyclerView.post(new x_2(this, 18));
                }
                fragmentCallback.loadingMore = true;
            }
        }
    }

}
