/*
 * Triggers paging of the conversation list when the last row becomes visible during a scroll,
 * using the fragment's loadingMore and noMoreData flags as guards.
 */
package app.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.TaskRunner;

public final class ConversationScrollListener extends RecyclerView.OnScrollListener {
    public final ConversationListFragment fragment;

    public ConversationScrollListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();

        // Acts only when the last adapter item is visible; the cast assumes the list uses a
        // LinearLayoutManager.
        if (lastVisibleItemPosition == itemCount - 1) {

            ConversationListFragment fragment = this.fragment;
            if (fragment.loadingMore) {
                return;
            }

            // Once paging has ended, reaching the bottom only records pendingLoadMore.
            if (fragment.noMoreData) {
                if (!fragment.pendingLoadMore) {
                    fragment.pendingLoadMore = true;
                }
                return;
            }

            if (itemCount > 0) {
                // The task is posted to run after the current scroll callback; loadingMore is set
                // at once, so further onScrolled calls before it runs return early.
                recyclerView.post(new TaskRunner(this, 10));
            }

            fragment.loadingMore = true;
        }
    }
}
