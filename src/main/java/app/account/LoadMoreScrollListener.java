/*
 * Watches the earnings list as it scrolls. When the last row is visible and no refresh or load is
 * running, it posts a load for EarnsDetailFragment and sets isLoadingMore; once no more data
 * exists it only sets hasPendingLoad.
 */
package app.account;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.x_2;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final EarnsDetailFragment fragment;

    public LoadMoreScrollListener(EarnsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Requires a LinearLayoutManager; any other layout manager fails at this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItems = layoutManager.getItemCount();

        // With 20 rows, seeing position 19 triggers the load. An empty list reports -1 as the last
        // position with 0 items, so -1 == 0 - 1 also passes.
        if (lastItemPosition == totalItems - 1 && !fragment.isRefreshing && !fragment.isLoadingMore) {
            if (fragment.noMoreData) {
                if (!fragment.hasPendingLoad) {
                    fragment.hasPendingLoad = true;
                }
                return;
            }

            // recyclerView.post runs the runnable after this callback returns; with no items
            // nothing is posted, but isLoadingMore is still set below.
            if (totalItems > 0) {
                recyclerView.post(new x_2(this, 20));
            }
            // Set at once, so later onScrolled calls at the bottom do nothing until the flag is
            // cleared elsewhere.
            fragment.isLoadingMore = true;
        }
    }
}
