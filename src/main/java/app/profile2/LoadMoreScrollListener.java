/*
 * Starts loading the next page of VisitListFragment when its list is scrolled to the last item.
 * The fragment's refreshing, loadingMore and finished flags gate the request. loadingMore is set
 * here so later scroll events do not start a second load before the first ends.
 */
package app.profile2;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
    public final VisitListFragment fragment;

    public LoadMoreScrollListener(VisitListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int totalCount = layoutManager.getItemCount();
        // E.g. with 20 items, only a visible position 19 passes. An empty list gives -1 on both
        // sides, so it passes here, but nothing is posted below.
        if (lastVisible == totalCount - 1) {
            if (fragment.refreshing)
                return;
            if (fragment.loadingMore)
                return;
            if (fragment.finished) {
                // toastShown limits the end-of-data message to one showing.
                if (!fragment.toastShown) {
                    fragment.toastShown = true;
                    m_2.E(fragment.getContext(), "数据已全部加载!");
                }
                return;
            }
            if (totalCount > 0) {
                // The load is posted to run after this scroll callback rather than inside it.
                recyclerView.post(new com.google.firebase.messaging.x_2(this, 24));
            }
            fragment.loadingMore = true;
        }
    }
}
