/*
 * Watches NearbyFragment's list scrolling. When scrolling stops, it re-picks the highlight and
 * sets the visibility of the back-to-top button. On every scroll it marks loadingMore and posts a
 * next-page task once the last visible row passes roughly half of the items, unless a load is
 * running or the end was reached.
 */
package app.destiny;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.TaskRunner;

public final class NearbyScrollListener extends RecyclerView.OnScrollListener {
    public final NearbyFragment fragment;

    public NearbyScrollListener(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        NearbyFragment nearbyFragment = this.fragment;
        // Once scrolling settles, the highlight is re-picked with flag
        // false, so the real fully visible range is used.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View view = nearbyFragment.recyclerView;
            if (view != null) {
                view.post(new NearbyTaskRunnable(nearbyFragment, layoutManager, false, 0));
            }
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The top button is INVISIBLE while dragging or at the top
        // of the list, and VISIBLE otherwise.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= 0) {
            nearbyFragment.listTopButton.setVisibility(View.INVISIBLE);
        } else {
            nearbyFragment.listTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        NearbyFragment nearbyFragment = this.fragment;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        // With 50 items, (50 - 1) / 2 = 24, so paging starts once the last visible position
        // reaches 24; earlier positions return at once.
        if (findLastVisibleItemPosition < (itemCount - 1) / 2 || nearbyFragment.loading || nearbyFragment.loadingMore || nearbyFragment.reachedEnd) {
            return;
        }
        // Setting loadingMore before posting keeps further scroll events from queueing another
        // load while this one runs.
        nearbyFragment.loadingMore = true;
        if (itemCount > 0) {
            // The task is posted with this listener and code 3.
            recyclerView.post(new TaskRunner(this, 3));
        }
    }
}
