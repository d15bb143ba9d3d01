/*
 * Acts when the wallet cost list is scrolled to its last item. It posts an ActionRunnable and
 * marks CostDetailFragment as loading more, or it only records a pending load once paging has
 * finished.
 */
package app.wallet2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile2.ActionRunnable;

public final class WalletScrollListener extends RecyclerView.OnScrollListener {
    public final CostDetailFragment wallet;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // An empty list also matches, since the last visible position is then -1, equal to 0 - 1;
        // nothing is posted, but loadingMore is still set unless finished.
        if (lastVisibleItem == totalItemCount - 1) {
            if (!this.wallet.loading && !this.wallet.loadingMore) {
                if (this.wallet.finished) {
                    if (!this.wallet.pendingLoad) {
                        this.wallet.pendingLoad = true;
                    }
                    return;
                }

                if (totalItemCount > 0) {
                    // post runs the action after this scroll callback returns, and setting
                    // loadingMore below stops the repeated scroll events from posting it again.
                    final Runnable action = new ActionRunnable(this, 4);
                    recyclerView.post(action);
                }

                this.wallet.loadingMore = true;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public WalletScrollListener(CostDetailFragment wallet) {
        super();
        this.wallet = wallet;
    }
}
