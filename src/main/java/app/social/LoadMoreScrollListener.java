/*
 * Scroll listener for TopicListFragment that triggers the next page load when the last row becomes
 * visible. It reads and sets the fragment's finished, loading, paused and pendingLoad flags, which
 * act as the shared state between scrolling and loading.
 */
package app.social;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.ActionRunnable;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final TopicListFragment fragment;

    public LoadMoreScrollListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Assumes the RecyclerView uses a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();

        // 判断条件：最后可见项为最后一项，没到最后一页，没在加载，不在后台
        if (lastVisibleItemPosition == itemCount - 1 && !fragment.finished && !fragment.loading) {
            // While paused, nothing is loaded and only pendingLoad is raised. loading stays false,
            // so the same check runs again on the next scroll.
            if (fragment.paused) {
                if (!fragment.pendingLoad) {
                    fragment.pendingLoad = true;
                }
                return;
            }

            // 执行加载
            if (itemCount > 0) {
                // The load action is posted to the RecyclerView rather than run inside the scroll
                // callback.
                recyclerView.post(new ActionRunnable(this, 9));
            }

            // Set so further scroll events skip this block until loading is cleared elsewhere.
            fragment.loading = true;
        }
    }
}
