/*
 * Connects RecyclerView scroll events to VideoListFragment. Starting a drag sets the fragment's
 * scrolling flag, which holds back playback. Returning to idle clears the flag and lets the
 * fragment choose a new video to play. Every scroll movement also checks whether the last item is
 * visible, so it can request another page or mark that a load is pending.
 */
package app.video2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile2.SwitchRunnable;

public final class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoListFragment fragment;

    public VideoScrollListener (VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                this.fragment.scrolling = true;
                break; // drag gesture
            case RecyclerView.SCROLL_STATE_IDLE:
                this.fragment.scrolling = false;
                // Not forced, so playback restarts only if the last fully visible position has
                // changed since the last choice.
                VideoListFragment.onScrollSettled(this.fragment, false);
                break; // finished the scroll and load new pos
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // End reached check
        if (!this.fragment.ready) {
            if (!this.fragment.loadingMore) {
                // The last visible position equals the final index, for example 19 with 20 items,
                // so the end of the list has been reached.
                if (lastVisibleItemPosition == totalItemCount - 1) {
                    if (this.fragment.exhausted) {
                        // With all data exhausted, only pendingLoad is raised and nothing is
                        // posted.
                        if (!this.fragment.pendingLoad) {
                            this.fragment.pendingLoad = true;
                        }
                    } else {
                        if (totalItemCount > 0) {
                            recyclerView.post(new SwitchRunnable(this, 7));
                        }
                        // Set even when nothing was posted, so later scroll events at the end
                        // don't post again while it stays set.
                        this.fragment.loadingMore = true;
                    }
                }
            }
        }
    }

}
