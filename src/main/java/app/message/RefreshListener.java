/*
 * Serves two callbacks of one MessageListFragment: a pull that trims the list and restarts paging,
 * and the basic-data reply.
 */
package app.message;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.call2.Downloader;
import app.user.info.UserUtils;

/**
 * MessageListFragment: a pull reloads the conversation list from the start; the user/basic-data
 * reply refreshes the user and then the video audit state.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, Downloader.ResultCallback {
    public final MessageListFragment fragment;

    public RefreshListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A load already running keeps going; the spinner is turned off so this pull ends at once.
        if (fragment.isLoadingList) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        // Rows after the fixed ones (and the notice row) go; the header comes back with page 1.
        int first = fragment.hasNoticeItem ? 5 : 4;
        // With the notice row and 12 rows, rows 5 to 11 go and notifyItemRangeRemoved(5, 7) is
        // sent.
        int size = fragment.user.recentMessages.size();
        if (size > first) {
            fragment.user.recentMessages.subList(first, size).clear();
            fragment.adapter.notifyItemRangeRemoved(first, size - first);
        }
        fragment.hasAddedHeader = false;
        fragment.reachedEnd = false;
        fragment.nextSeq = 0;
        // Set before loading so a second pull during this load hits the early return above.
        fragment.isLoadingList = true;
        fragment.loadConversations();
        fragment.refreshAdministratorItem();
    }

    @Override
    public void onResult4(String result) {
        // A reply that fails to parse leaves prefetched and the audit check untouched.
        if (UserUtils.parseUserInfo(result)) {
            fragment.prefetched = true;
            fragment.checkUserVideoAudit();
        }
    }
}
