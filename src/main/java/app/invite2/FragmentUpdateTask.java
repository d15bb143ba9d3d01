/*
 * Merges a freshly fetched page into one of five list fragments, picked by updateType: 0
 * InviteListFragment, 1 EarnsDetailFragment, 2 VisitListFragment, 3 VideosPageFragment, any other
 * value VideoListFragment. Each branch may clear the list on page 1 (otherwise it calls c_2.r on
 * it with 1), appends items, notifies a range derived from offset, clears the refresh or load-more
 * flag and hides the empty view. Extra steps differ: branch 0 resets stored notice ids and an
 * unread count, branch 3 caches upcoming videos, and the default branch starts a
 * VideoCountdownTimer. The fragment must match updateType or its cast throws ClassCastException.
 */
package app.invite2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.model.VideosData;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import app.account.EarnsDetailFragment;
import app.call2.Downloader;
import app.profile2.VisitListFragment;
import app.video2.VideoCountdownTimer;
import app.video2.VideoListFragment;
import videos.VideosPageFragment;

public final class FragmentUpdateTask implements Runnable {
    /**
     * Drives the notified range: on page 1 the count is offset from position 0 (branch 3 starts at
     * 1); on later pages the start is size-1-offset and the count is offset+1.
     */
    public final int offset;
    /**
     * Appended as-is with addAll to the target fragment's list; the task keeps the reference it
     * was given.
     */
    public final List items;
    public final int updateType;
    public final Fragment fragment;

    /**
     * Takes the offset before the list, whereas the second constructor takes the list first and
     * fixes updateType at 1.
     */
    public FragmentUpdateTask(final Fragment fragment, final int n, final ArrayList list, final int type) {
        this.updateType = type;
        this.fragment = fragment;
        this.offset = n;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.updateType) {
            case 0: {
                final InviteListFragment inviteListFragment = (InviteListFragment) this.fragment;
                // Page 1 means a refresh: the old items go and the whole adapter is notified
                // before the new page is added.
                if (inviteListFragment.page == 1) {
                    inviteListFragment.items.clear();
                    inviteListFragment.adapter.notifyDataSetChanged();
                }
                else {
                    androidx.activity.result.c_2.r(inviteListFragment.items, 1);
                }

                inviteListFragment.items.addAll(items);
                int positionStart;
                if (inviteListFragment.page == 1) {
                    positionStart = 0;
                }
                else {
                    // Example: page 2 with 40 items after addAll and offset 19 gives start
                    // 40-1-19=20 and count 20, i.e. positions 20 to 39.
                    positionStart = inviteListFragment.items.size() - 1 - this.offset;
                }
                int itemCount;
                if (inviteListFragment.page == 1) {
                    // On page 1 the range starts at 0 and spans offset items, one fewer than a
                    // later page with the same offset.
                    itemCount = this.offset;
                }
                else {
                    itemCount = this.offset + 1;
                }

                inviteListFragment.adapter.notifyItemRangeChanged(positionStart, itemCount);

                // Page 1 ends a refresh and later pages end a load-more; clearing loadingMore lets
                // InviteListScrollListener request again.
                if (inviteListFragment.page == 1) {
                    inviteListFragment.refreshing = false;
                    inviteListFragment.refreshLayout.setRefreshing(false);
                }
                else {
                    inviteListFragment.loadingMore = false;
                }

                // The empty view hides once data has arrived.
                inviteListFragment.emptyView.setVisibility(View.GONE);
                final User instance = User.getInstance();
                final List seenNoticeIds = instance.seenNoticeIds;
                // Runs only when at least one id is stored; the list is emptied first, so a
                // repeated run makes no second clear call.
                if (seenNoticeIds != null && seenNoticeIds.size() >= 1) {
                    instance.seenNoticeIds.clear();
                    // The conversation id formats to c2c_administrator, with zero timestamp and
                    // sequence; on success ConversationClearCallback posts an
                    // InvitationClearEvent.
                    V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(String.format("c2c_%s", "administrator"), 0L, 0L, new ConversationClearCallback());
                }
                return;
            }

            case 1: {
                // Same steps as branch 0, without the notice handling.
                final EarnsDetailFragment earnsDetailFragment = (EarnsDetailFragment) this.fragment;
                if (earnsDetailFragment.page == 1) {
                    earnsDetailFragment.items.clear();
                    earnsDetailFragment.adapter.notifyDataSetChanged();
                }
                else {
                    androidx.activity.result.c_2.r(earnsDetailFragment.items, 1);
                }

                earnsDetailFragment.items.addAll(items);
                int positionStart2;
                if (earnsDetailFragment.page == 1) {
                    positionStart2 = 0;
                }
                else {
                    positionStart2 = earnsDetailFragment.items.size() - 1 - this.offset;
                }
                int itemCount2;
                if (earnsDetailFragment.page == 1) {
                    itemCount2 = this.offset;
                }
                else {
                    itemCount2 = this.offset + 1;
                }

                earnsDetailFragment.adapter.notifyItemRangeChanged(positionStart2, itemCount2);

                if (earnsDetailFragment.page == 1) {
                    // This branch uses isRefreshing and isLoadingMore rather than refreshing and
                    // loadingMore.
                    earnsDetailFragment.isRefreshing = false;
                    earnsDetailFragment.refreshLayout.setRefreshing(false);
                }
                else {
                    earnsDetailFragment.isLoadingMore = false;
                }

                earnsDetailFragment.emptyView.setVisibility(View.GONE);
                return;
            }

            case 2: {
                final VisitListFragment fragment = (VisitListFragment) this.fragment;
                // When detached, the branch returns without touching the list or resetting any
                // flag.
                if (fragment.getActivity() != null) {
                    if (fragment.page == 1) {
                        // The size is taken before clear so notifyItemRangeRemoved reports exactly
                        // the removed positions, e.g. 0 to 29 for 30 items.
                        final int size = fragment.items.size();
                        fragment.items.clear();
                        fragment.adapter.notifyItemRangeRemoved(0, size);
                    }
                    else {
                        androidx.activity.result.c_2.r(fragment.items, 1);
                    }

                    fragment.items.addAll(items);
                    int positionStart3;
                    if (fragment.page == 1) {
                        positionStart3 = 0;
                    }
                    else {
                        positionStart3 = fragment.items.size() - 1 - this.offset;
                    }
                    int itemCount3;
                    if (fragment.page == 1) {
                        itemCount3 = this.offset;
                    }
                    else {
                        itemCount3 = this.offset + 1;
                    }

                    fragment.adapter.notifyItemRangeChanged(positionStart3, itemCount3);

                    if (fragment.page == 1) {
                        fragment.refreshing = false;
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    else {
                        fragment.loadingMore = false;
                    }

                    fragment.emptyView.setVisibility(View.GONE);
                }
                return;
            }

            case 3: {
                final VideosPageFragment videosPageFragment = (VideosPageFragment) this.fragment;
                if (videosPageFragment.getActivity() != null) {
                    final int size2 = videosPageFragment.videos.size();
                    if (videosPageFragment.page == 1) {
                        // On page 1 the list is cleared only when it holds at least two entries;
                        // with zero or one, new items are appended after what is there.
                        if (size2 > 0 && size2 != 1) {
                            videosPageFragment.videos.clear();
                            videosPageFragment.adapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        androidx.activity.result.c_2.r(videosPageFragment.videos, 1);
                    }

                    videosPageFragment.videos.addAll(items);
                    // Page 1 notifies offset items from position 1; later pages use size-1-offset
                    // and offset+1 as the other branches do.
                    videosPageFragment.adapter.notifyItemRangeChanged(videosPageFragment.page == 1 ? 1 : videosPageFragment.videos.size() - 1 - this.offset, this.offset + (videosPageFragment.page == 1 ? 0 : 1));

                    if (videosPageFragment.page == 1) {
                        videosPageFragment.refreshing = false;
                        final SwipeRefreshLayout refreshLayout = videosPageFragment.refreshLayout;
                        // The spinner is stopped only if it is currently showing.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    else {
                        videosPageFragment.loadingMore = false;
                    }

                    videosPageFragment.emptyView.setVisibility(View.GONE);
                    // After a first page holding at least two videos, the one at index 1 and, when
                    // there are three or more, the one at index 2 go to Downloader.downloadToCache
                    // with no callback.
                    if (videosPageFragment.page == 1 && videosPageFragment.videos.size() >= 2) {
                        Downloader.downloadToCache(videosPageFragment.requireContext(), videosPageFragment.videos.get(1).videoUrl, null);
                        if (videosPageFragment.videos.size() >= 3) {
                            Downloader.downloadToCache(videosPageFragment.requireContext(), videosPageFragment.videos.get(2).videoUrl, null);
                        }
                    }
                }
                return;
            }

            // Reached for any updateType other than 0 to 3, including negative values.
            default: {
                final VideoListFragment videoListFragment = (VideoListFragment) this.fragment;
                if (videoListFragment.page == 1) {
                    // Unlike branch 3, any non-empty list is cleared here.
                    if (videoListFragment.videos.size() > 0) {
                        videoListFragment.videos.clear();
                        videoListFragment.adapter.notifyDataSetChanged();
                    }
                }
                else {
                    androidx.activity.result.c_2.r(videoListFragment.videos, 1);
                }

                videoListFragment.videos.addAll(items);
                int positionStart4;
                if (videoListFragment.page == 1) {
                    positionStart4 = 0;
                }
                else {
                    positionStart4 = videoListFragment.videos.size() - 1 - this.offset;
                }
                int itemCount4;
                if (videoListFragment.page == 1) {
                    itemCount4 = this.offset;
                }
                else {
                    itemCount4 = this.offset + 1;
                }

                videoListFragment.adapter.notifyItemRangeChanged(positionStart4, itemCount4);

                if (videoListFragment.page == 1) {
                    // On page 1 this branch clears ready rather than a refreshing flag.
                    videoListFragment.ready = false;
                    videoListFragment.refreshLayout.setRefreshing(false);
                }
                else {
                    videoListFragment.loadingMore = false;
                }

                videoListFragment.emptyView.setVisibility(View.GONE);
                if (videoListFragment.page == 1) {
                    // Each first-page run starts a new VideoCountdownTimer for this fragment.
                    new VideoCountdownTimer(videoListFragment).start();
                }
                return;
            }
        }
    }

    /**
     * Fixes updateType at 1, so run always takes the EarnsDetailFragment branch.
     */
    public FragmentUpdateTask(final EarnsDetailFragment earnsDetailFragment, final ArrayList list, final int n) {
        this.updateType = 1;
        this.fragment = earnsDetailFragment;
        this.items = list;
        this.offset = n;
    }
}
