/*
 * Starts loading the next page of followed users when the last row becomes visible. It checks the
 * fragment's flags so only one load runs at a time. Once noMoreData is set, it shows the
 * end-of-data toast a single time instead of loading. Otherwise it posts the load work and sets
 * isLoading.
 */
package app.profile2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.j1;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// 上拉查看更多 ----------------------------------------------------------------------------------------------------
public final class FollowScrollListener extends RecyclerView.OnScrollListener {
    
    public final FollowListFragment fragment;
    
    public FollowScrollListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
    
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Acts only when the final adapter position is visible and no refresh or load-more is
        // pending.
        if (lastVisibleItemPosition == totalItemCount - 1 && !fragment.isRefreshing && !fragment.isLoading) {
            if (fragment.noMoreData) {
                if (!fragment.noMoreToastShown) {
                    fragment.noMoreToastShown = true;
                    m_2.E(fragment.getContext(), "数据已全部加载!");
                }
                return;
            }
            
            if (totalItemCount > 0) {
                recyclerView.post(new j1(this, 24));
            }
            // isLoading is set at once, before the posted work runs, so later scroll events don't
            // queue another load.
            fragment.isLoading = true;
        }
    }
}
