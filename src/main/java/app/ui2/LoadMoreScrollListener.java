/*
 * Watches a linear RecyclerView list and asks its PagingController for the next page once the user
 * has scrolled past about half of the loaded items. The controller's finished, refreshing and
 * loadingMore flags keep the request from firing twice.
 */
package app.ui2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import videos.VideosActionRunnable;

/**
 * 滚动加载监听 — 当 RecyclerView 滚动超过中点时触发下一页加载
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final PagingController<?, ?> owner;
    /**
     * Always false, so the guard in onScrolled never returns early.
     */
    public final boolean disabled = false;

    public LoadMoreScrollListener(PagingController<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (disabled) {
            return;
        }
        // The cast assumes a LinearLayoutManager, and any other manager type throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int totalItems = layoutManager.getItemCount();
        PagingController<?, ?> controller = owner;

        // For 20 items the threshold is (20 - 1) / 2 = 9, so loading triggers once position 9 or
        // later is the last one visible.
        if (!controller.finished && lastVisible >= (totalItems - 1) / 2 && !controller.refreshing && !controller.loadingMore) {
            // The flag is set before posting, so scroll events that follow do not trigger the load
            // again.
            controller.loadingMore = true;
            if (totalItems > 0) {
                // The work is posted to the RecyclerView's queue rather than run inside the scroll
                // callback.
                recyclerView.post(new VideosActionRunnable(this, 1));
            }
        }
    }
}
