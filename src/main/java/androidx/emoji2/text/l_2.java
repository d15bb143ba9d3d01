/*
 * Runs one of many unrelated UI steps chosen by kind, each casting the stored target to the type
 * its case expects, so a wrong pairing throws ClassCastException. Besides the footer-based
 * load-more of several lists, it holds the failure handlers of paged lists. Those handlers only
 * release loading flags and spinners and leave the rows as they were. A few cases are single
 * actions, such as finishing an activity or opening the profile editor.
 */
package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.c_2;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.UserEditActivity;

import app.account.WithdrawDetailFragment;
import app.call.CallEndFragment;
import app.charm.CharmFragment;
import app.coupon.CouponBagFragment;
import app.coupon.CouponBagScrollListener;
import app.coupon.CouponUsedFragment;
import app.destiny.NearbyFragment;
import app.invite2.FilteredListScrollListener;
import app.invite2.InviteFilteredListFragment;
import app.message.ChatScrollListener;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.model3.ConfigData;
import app.profile.DynamicFeedFragment;
import app.profile.DynamicScrollListener;
import app.profile.model.CardViews;
import app.ticket.TicketCard;
import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;
import dynamic.MyMomentFragment;
import dynamic.SquareAllFragment;
import user.report.ui.ReportHistoryFragment;

/**
 * Main-thread steps keyed by kind; the target must be the type its case casts to.
 */
public final class l_2 implements Runnable {
    /**
     * Kinds without a case, such as 1, 6, 16 and 23, reach the default branch.
     */
    public final int kind;
    public final Object target;

    public l_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 2:
                // The delayed profile write of ProfileInstallerInitializer, off the main thread.
                Context context = (Context) target;
                // The lambda captures the context, so the thread keeps it reachable until
                // writeProfile returns.
                new Thread(() -> androidx.profileinstaller.ProfileInstaller.writeProfile(context)).start();
                return;
            case 3:
                // After layout a long name scrolls (marquee) instead of being cut.
                ((CallEndFragment) target).nameView.setSelected(true);
                return;
            case 4:
                NearbyFragment.showEmpty((NearbyFragment) target);
                return;
            // Kinds 5 and 24 share this body, and the target only has to be an Activity.
            case 5:
            case 24: {
                // Basic data reloaded: the profile editor opens to add photos and video.
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, UserEditActivity.class));
                return;
            }
            case 7:
                // The flow limit was removed: its banner goes away.
                ((MessageHomeFragment) target).setBannerVisible(false);
                return;
            case 8: {
                // Load-more of the conversation list: a -1001 footer row, then the next page.
                MessageListFragment fragment = ((ChatScrollListener) target).chatFragment;
                java.util.List<MessageListItem> items = fragment.adapter.items;
                // A type of -1001 marks the footer row, which is added only if the last row is not
                // one already; with 4 conversations it goes in at index 4.
                if (items.isEmpty() || items.get(items.size() - 1).type != -1001) {
                    MessageListItem footer = new MessageListItem();
                    footer.type = -1001;
                    items.add(footer);
                    fragment.adapter.notifyItemInserted(items.size() - 1);
                }
                // Unlike the other load-more cases, no page counter is raised here.
                fragment.isLoadingList = true;
                fragment.loadConversations();
                return;
            }
            case 9: {
                // My moments could not be read.
                MyMomentFragment fragment = (MyMomentFragment) target;
                // On page 1 only the pull spinner stops. On a later page the footer is removed and
                // the page steps back, so a failed page 3 returns to 2 and the next load-more asks
                // for 3 again.
                if (fragment.page == 1) {
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.adapter.removeFooter();
                    fragment.page--;
                }
                // Cleared on both branches, so a new load can start.
                fragment.loading = false;
                return;
            }
            case 10: {
                // An empty square page.
                SquareAllFragment fragment = (SquareAllFragment) target;
                fragment.paused = true;
                // Page 1 with no rows clears the list and shows the empty view, while a later
                // empty page only removes the footer; paused is set on both branches.
                if (fragment.page == 1) {
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.adapter.removeFooter();
                    fragment.reachedEnd = false;
                }
                return;
            }
            case 11:
                ((CertifyIDActivity) target).finish();
                return;
            case 12:
                ((UserEditActivity) target).refreshTaskProgress();
                return;
            case 13:
                ((CharmFragment) target).updateProcessBar();
                return;
            case 14: {
                InviteFilteredListFragment fragment = ((FilteredListScrollListener) target).fragment;
                // Here the ConfigData offset field carries the -1001 footer sentinel, and the page
                // is raised before requestList, e.g. from 1 to 2.
                if (fragment.items.size() <= 0 || ((ConfigData) fragment.items.get(fragment.items.size() - 1)).offset != -1001) {
                    ConfigData footer = new ConfigData();
                    footer.offset = -1001;
                    fragment.items.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
                fragment.page++;
                fragment.requestList();
                return;
            }
            case 15: {
                DynamicFeedFragment fragment = ((DynamicScrollListener) target).owner;
                // Same pattern on MomentData, whose type field carries the -1001 sentinel.
                if (fragment.feedItems.isEmpty() || ((MomentData) fragment.feedItems.get(fragment.feedItems.size() - 1)).type != -1001) {
                    MomentData footer = new MomentData();
                    footer.type = -1001;
                    fragment.feedItems.add(footer);
                    fragment.feedAdapter.notifyItemInserted(fragment.feedItems.size() - 1);
                }
                fragment.page++;
                fragment.loadDynamics();
                return;
            }
            case 17: {
                // The withdraw log could not be read.
                WithdrawDetailFragment fragment = (WithdrawDetailFragment) target;
                // The failure keeps the page number and the rows; page 1 clears its refresh flag
                // and spinner, and later pages clear only the load-more flag.
                if (fragment.page == 1) {
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.loadingMore = false;
                }
                return;
            }
            case 18: {
                CouponBagFragment fragment = ((CouponBagScrollListener) target).owner;
                // TicketCard rank carries the -1001 sentinel for this coupon list.
                if (fragment.couponList.size() <= 0 || ((TicketCard) fragment.couponList.get(fragment.couponList.size() - 1)).rank != -1001) {
                    TicketCard footer = new TicketCard();
                    footer.rank = -1001;
                    fragment.couponList.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.couponList.size() - 1);
                }
                fragment.page++;
                // The page is raised before loadCoupons, so the request asks for the page after
                // the last one loaded.
                fragment.loadCoupons();
                return;
            }
            case 19: {
                CouponUsedFragment fragment = (CouponUsedFragment) target;
                // The same split as kind 17, with isLoading for page 1 and isRequesting for later
                // pages.
                if (fragment.page == 1) {
                    fragment.isLoading = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.isRequesting = false;
                }
                return;
            }
            case 20: {
                // A photo that passed review loses its "under review" mark.
                CardViews views = (CardViews) target;
                // Both marks are hidden together, and only when label exists.
                if (views.label != null) {
                    views.label.setVisibility(View.GONE);
                    views.badge.setVisibility(View.GONE);
                }
                return;
            }
            case 21: {
                CostDetailFragment fragment = (CostDetailFragment) target;
                if (fragment.page == 1) {
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.loadingMore = false;
                }
                return;
            }
            case 22: {
                RechargeLogFragment fragment = (RechargeLogFragment) target;
                // This failure resets both flags whatever the page, and the spinner stops in every
                // case.
                fragment.refreshLayout.setRefreshing(false);
                fragment.loading = false;
                fragment.loadingMore = false;
                return;
            }
            default: {
                // The bottom editor is shown: the page scrolls down to it.
                ReportHistoryFragment fragment = (ReportHistoryFragment) target;
                // With no binding there is no scroll view to move, so the step is skipped.
                if (fragment.binding != null) {
                    fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                }
                return;
            }
        }
    }
}
