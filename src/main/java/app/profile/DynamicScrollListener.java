/*
 * Asks for the next page of the feed when the user scrolls to the last item. It uses the owner
 * fragment's flags to skip while a load is in flight and to start nothing after the last page.
 */
package app.profile;

import androidx.annotation.NonNull;
import androidx.emoji2.text.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 动态滚动监听器
 */
public final class DynamicScrollListener extends RecyclerView.OnScrollListener {

    public final DynamicFeedFragment owner;

    public DynamicScrollListener(final DynamicFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        // The cast assumes the RecyclerView uses a LinearLayoutManager. With 20 items, the branch
        // below runs once item 19 is visible.
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int last = manager.findLastVisibleItemPosition();
        final int count = manager.getItemCount();
        // 滑到最后一项时加载下一页
        if(last == count - 1) {
            if(owner.loading || owner.loadingMore) {
                return;
            }
            // When no data is left, it only records pendingLoadMore and starts nothing.
            if(owner.noMoreData) {
                if(!owner.pendingLoadMore) {
                    owner.pendingLoadMore = true;
                }
                return;
            }
            if(count > 0) {
                recyclerView.post(new l_2(this, 15));
            }
            // This is set even when count is 0. Later scrolls then return early at the check above
            // while it stays true.
            owner.loadingMore = true;
        }
    }
}
