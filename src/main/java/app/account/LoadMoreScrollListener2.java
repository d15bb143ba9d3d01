/*
 * Reacts to scrolling of the withdraw history list by reading and writing the
 * WithdrawDetailFragment's public flags directly once the last item is on screen. loading or
 * loadingMore stops it early, and loadedOnce chooses between the first-time path and setting the
 * one-shot pendingLoad flag.
 */
package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * OnScrollListener: triggers load-more when the last item becomes visible.
 */
public final class LoadMoreScrollListener2 extends RecyclerView.OnScrollListener {
    public final WithdrawDetailFragment fragment;

    public LoadMoreScrollListener2(WithdrawDetailFragment withdrawDetailFragment) {
        this.fragment = withdrawDetailFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        // With an empty list, findLastVisibleItemPosition returns -1 (NO_POSITION) and itemCount -
        // 1 is also -1, so an empty list passes this check; with 20 items, only position 19
        // passes.
        if (lastVisible != itemCount - 1) return;
        WithdrawDetailFragment withdrawDetailFragment = this.fragment;
        if (withdrawDetailFragment.loading) return;
        if (withdrawDetailFragment.loadingMore) return;
        if (!withdrawDetailFragment.loadedOnce) {
            if (itemCount > 0) {
                recyclerView.post(new androidx.emoji2.text.m_2(this, 27));
            }
            withdrawDetailFragment.loadingMore = true;
            return;
        }
        if (withdrawDetailFragment.pendingLoad) return;
        withdrawDetailFragment.pendingLoad = true;
    }
}
