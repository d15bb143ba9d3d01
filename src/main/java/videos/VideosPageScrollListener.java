/*
 * Scroll listener for VideosPageActivity. On each scroll state change, it stores the last
 * completely visible position as currentPosition and uses itemPosition, the previous state, to
 * decide when to clear cancelled and cache the current video. When the last row is visible, it
 * either starts a load-more or, after hasLoaded, sets paused.
 */
package videos;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.videos.VideosPageActivity;

import app.profile2.ActionRunnable;

public final class VideosPageScrollListener extends RecyclerView.OnScrollListener {
    public final VideosPageActivity activity;

    public VideosPageScrollListener(VideosPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastCompletelyVisibleItemPosition();
        VideosPageActivity activity = this.activity;
        activity.currentPosition = currentPosition;
        boolean preview = false;

        // A user drag cancels pending playback. Settling only updates
        // itemPosition.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) activity.cancelled = true;
        } else {
            // itemPosition holds the previous state. An idle after a drag that did not land on
            // item 0 returns early, so itemPosition stays DRAGGING and cancelled stays true.
            if (activity.itemPosition == RecyclerView.SCROLL_STATE_DRAGGING && activity.currentPosition != 0) return;
            activity.cancelled = false;
            // Caching is skipped when the list rests on item 0 and item 0 is already the playing
            // position.
            if (activity.currentPosition == 0 && activity.playingPosition == 0) preview = true;
            if (!preview) activity
                    .cacheCurrentVideo();
        }
        // Saved after the checks so that the next call sees this state as the previous one.
        activity.itemPosition = newState;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (lastPosition == itemCount - 1) {
            VideosPageActivity activity = this.activity;
            // An ongoing refresh or load-more blocks a second request while the last row stays in
            // view.
            if (activity.refreshing || activity.loadingMore) return;

            if (activity.hasLoaded) {
                if (!activity.paused) activity.paused = true;
                return;
            }

            // Nothing is posted for an empty list, but loadingMore is still set, which blocks
            // later attempts until it is cleared.
            if (itemCount > 0) {
                recyclerView.post(new ActionRunnable(this, 7));
            }

            activity.loadingMore = true;
        }
    }
}
