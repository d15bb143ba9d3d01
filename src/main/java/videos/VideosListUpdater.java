/*
 * Applies one fetched page of videos to VideosPageActivity: it resets or trims the list, appends
 * the items, notifies the adapter, ends the refresh or load-more state and hides the empty view.
 * For the first page, it also pre-caches the second and third videos.
 */
package videos;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.videos.VideosPageActivity;
import com.belneza.sunshine.videos.model.VideosData;

import java.util.ArrayList;
import java.util.List;

import app.call2.Downloader;

public final class VideosListUpdater implements Runnable {
    public final VideosPageActivity activity;
    public final int itemCount;
    public final List items;
    public final boolean loadMore;

    public VideosListUpdater(VideosPageActivity activity, int itemCount, ArrayList items, boolean loadMore) {
        this.activity = activity;
        this.itemCount = itemCount;
        this.items = items;
        this.loadMore = loadMore;
    }

    @Override
    public final void run() {
        int previousTotal = activity.videos.size();
        if (activity.page == 1) {
            // Page 1 clears the list only when it holds two or more items, so a single item at
            // index 0 survives a refresh and the new items follow it.
            if (previousTotal > 0 && previousTotal != 1) {
                activity.videos.clear();
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            androidx.activity.result.c_2.r(activity.videos, 1);
        }
        activity.videos.addAll(items);
        int itemCount = this.itemCount;
        // Page 1 notifies from position 1 for itemCount items. Later pages start one before the
        // new block, e.g. size 41 with itemCount 20 gives start 20 and count 21.
        int startPosition = activity.page == 1 ? 1 : activity.videos.size() - 1 - itemCount;
        activity.adapter.notifyItemRangeChanged(startPosition, (activity.page == 1 ? 0 : 1) + itemCount);
        if (activity.page == 1) {
            activity.refreshing = false;
            SwipeRefreshLayout refreshLayout = activity.swipeRefresh;
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        } else {
            activity.loadingMore = false;
        }
        activity.emptyView.setVisibility(View.GONE);
        if (activity.page == 1) {
            if (activity.videos.size() >= 2) {
                Downloader.downloadToCache(activity, ((VideosData) activity.videos.get(1)).videoUrl, null);
            }
            if (activity.videos.size() >= 3) {
                Downloader.downloadToCache(activity, ((VideosData) activity.videos.get(2)).videoUrl, null);
            }
            // Here loadMore only decides whether the current video is cached after a first-page
            // load.
            if (loadMore) activity.cacheCurrentVideo();
        }
    }
}
