/*
 * Scroll listener for VideosPageFragment's video list. When scrolling settles, it sets the
 * downloaded flag on the last completely visible item, clears it on the item flagged before, and
 * rebinds both. When the last row becomes visible, it either starts a load-more or, once dataReady
 * is set, only records pendingNextPage.
 */
package videos;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.x_2;

public final class VideosFragmentScrollListener extends RecyclerView.OnScrollListener {
    public final VideosPageFragment fragment;

    public VideosFragmentScrollListener(VideosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stored on every state change, not only when idle; -1 means no item is completely
        // visible, as happens partway between two pages.
        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        VideosPageFragment fragment = this.fragment;
        fragment.lastCompletelyVisible = lastCompletelyVisibleItemPosition;
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastCompletelyVisible > -1) {
            Log.d("VideosPageFragment", "stop scroll state val s0 - -- - - -- - - ---->");
            fragment.videos.get(fragment.lastCompletelyVisible).downloaded = true;
            fragment.adapter.notifyItemChanged(fragment.lastCompletelyVisible);
            // Skipped on the first settle, when lastPlayed is -1, and when the same item settles
            // again, so that item keeps its flag.
            if (fragment.lastPlayed > -1 && fragment.lastPlayed != fragment.lastCompletelyVisible) {
                fragment.videos.get(fragment.lastPlayed).downloaded = false;
                fragment.adapter.notifyItemChanged(fragment.lastPlayed);
            }
            fragment.lastPlayed = fragment.lastCompletelyVisible;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (lastPosition == itemCount - 1) {
            VideosPageFragment fragment = this.fragment;
            // An ongoing refresh or load-more blocks a second request while the last row stays in
            // view.
            if (fragment.refreshing || fragment.loadingMore) return;
            if (fragment.dataReady) {
                if (!fragment.pendingNextPage) fragment.pendingNextPage = true;
                return;
            }
            // Nothing is posted for an empty list, but loadingMore is still set.
            if (itemCount > 0) {
                recyclerView.post(new x_2(this, 27));
            }
            fragment.loadingMore = true;
        }
    }
}
