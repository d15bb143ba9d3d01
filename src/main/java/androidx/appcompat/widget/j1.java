/*
 * Runs one of many unrelated UI steps chosen by kind, each casting the stored target to the type
 * its case expects; a target of another type throws ClassCastException. Each instance carries one
 * target and one kind and is run as a Runnable, so every case acts on that screen's fields in the
 * order the step needs. Many cases share two paging patterns. Load-more appends a -1001 footer row
 * and requests the next page. An empty page clears the list and shows the empty view on page 1,
 * but only drops the footer on later pages.
 */
package androidx.appcompat.widget;

import android.view.View;

import androidx.activity.result.c_2;

import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.profit.ProfitActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.videos.VideoViewPagerActivity;

import app.account.WithdrawDetailFragment;
import app.call2.ThreadPoolManager;
import app.coupon.CouponUsedFragment;
import app.destiny.NearbyFragment;
import app.destiny.OnlineFragment;
import app.dialog2.AudioRecordDialog;
import app.dialog2.GiftDialog;
import app.dialog2.RecordTimer;
import app.entrance.DelayedUiCallback;
import app.greet.AudioRecordFragment;
import app.greet.RecordCountDownTimer;
import app.invite.InviteFragment;
import app.message.MessageHomeFragment;
import app.profile2.FansScrollListener;
import app.profile2.FansListFragment;
import app.profile2.FollowListFragment;
import app.profile2.FollowScrollListener;
import app.sign.SignWeekAdapter;
import app.task.TaskRunner;
import app.textinput.LoadingDialog;
import app.ui.GreetHelper;
import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;
import dynamic.MyMomentFragment;
import dynamic.SquareFollowFragment;
import dynamic.SquareFollowScrollListener;
import wd.UserState;

/**
 * Main-thread steps keyed by kind; the target must be the type its case casts to.
 */
public final class j1 implements Runnable {
    /**
     * Selects the case in run; any value without its own case falls to the default branch.
     */
    public final int kind;
    /**
     * Held for the life of this Runnable; each case casts it to its own type.
     */
    public final Object target;

    public j1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 1: {
                // After the location check the nearby list reloads from page 1.
                NearbyFragment fragment = (NearbyFragment) target;
                fragment.loading = true;
                fragment.loadNearbyUsers();
                return;
            }
            case 2: {
                // Load-more of the online list: a -1001 footer row, then the next page.
                OnlineFragment fragment = (OnlineFragment) target;
                // The footer is added only when the list is empty or its last row is not already a
                // footer, so repeated scroll events don't stack footers; with rows [a, b] it lands
                // at index 2 and notifyItemInserted(2) tells the adapter.
                if (fragment.items.size() <= 0 || ((UserState) fragment.items.get(fragment.items.size() - 1)).level != -1001) {
                    UserState footer = new UserState();
                    footer.level = -1001;
                    fragment.items.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
                // refreshMode is raised first, then TaskRunner kind 4 is handed to
                // ThreadPoolManager.execute; m_2 kind 8 later treats refreshMode 1 as a refresh
                // and any other value as load-more.
                fragment.refreshMode++;
                ThreadPoolManager.getInstance().execute(new TaskRunner(fragment, 4));
                return;
            }
            case 3:
                // The coupon list could not be read: neither call is free.
                ((GreetHelper.BoolResultCallback) target).onResult2(false, false);
                return;
            case 4:
                ((LoadingDialog) target).dismiss();
                return;
            case 6:
                ((MessageHomeFragment) target).fetchAuditData();
                return;
            case 7: {
                // Recording has started: the timer shows the seconds and stops at the cap.
                AudioRecordDialog dialog = (AudioRecordDialog) target;
                // A new RecordTimer is stored in the field before start, so the dialog always
                // holds the timer that is running.
                dialog.timer = new RecordTimer(dialog);
                dialog.timer.start();
                return;
            }
            case 8:
                GiftDialog.setupPager((GiftDialog) target);
                return;
            case 10: {
                AudioRecordFragment fragment = (AudioRecordFragment) target;
                // A null context means the fragment is no longer attached, so no views are
                // touched.
                if (fragment.getContext() == null) {
                    return;
                }
                // Any earlier countdown is cancelled first so only one timer ticks on the
                // fragment.
                if (fragment.recordTimer != null) {
                    fragment.recordTimer.cancel();
                }
                fragment.recordTimer = new RecordCountDownTimer(fragment);
                fragment.recordTimer.start();
                fragment.waveImageView.setVisibility(View.INVISIBLE);
                fragment.waveView.d();
                return;
            }
            case 13: {
                ReportActivity activity = (ReportActivity) target;
                // The message is handed to m_2.E with the activity before finish() closes it.
                androidx.fragment.app.m_2.E(activity, "举报成功，我们会尽快处理");
                activity.finish();
                return;
            }
            case 14: {
                // An empty page of my moments.
                MyMomentFragment fragment = (MyMomentFragment) target;
                // reachedEnd is set on both branches, marking that no further page exists.
                fragment.reachedEnd = true;
                // Page 1 with no rows means the whole list is empty, so the rows are cleared, the
                // pull spinner stops and the empty view shows; on later pages only the footer row
                // goes and loading is released.
                if (fragment.page == 1) {
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.adapter.removeFooter();
                    fragment.loading = false;
                }
                return;
            }
            case 15: {
                SquareFollowFragment fragment = ((SquareFollowScrollListener) target).fragment;
                fragment.adapter.addFooter();
                // The footer goes in first so it shows while loading, and the page is raised
                // before loadData so the request asks for the next page, e.g. 2 becomes 3.
                fragment.page++;
                fragment.loadData();
                return;
            }
            case 16:
                androidx.fragment.app.m_2.E(((SignWeekAdapter) target).context, "签到失败，请稍后再试");
                return;
            case 17:
                ((CertifyDetailActivity) target).finish();
                return;
            case 18:
                ((DelayedUiCallback) target).fragment.bindUser();
                return;
            case 19: {
                // The invite level card, filled from the model that the index request set.
                InviteFragment fragment = (InviteFragment) target;
                if (fragment.getContext() == null) {
                    return;
                }
                // %s prints the model value as text, so a levelNow of 3 gives "Lv.3".
                fragment.levelNowText.setText(String.format("Lv.%s", fragment.model.levelNow));
                // At max level the next-level label shows a fixed text instead of a level number.
                fragment.levelNextText.setText(fragment.model.maxLevelReached ? "已满级" : String.format("Lv.%s", fragment.model.levelNext));
                fragment.levelValueText.setText(String.format("%s/%s", fragment.model.expNow, fragment.model.expEnd));
                // %% prints a literal percent sign, so a payRatio of 10 reads "10%".
                fragment.rechargeValueText.setText(String.format("%s%%", fragment.model.payRatio));
                fragment.earnValueText.setText(String.format("%s%%", fragment.model.incomeRatio));
                return;
            }
            case 20: {
                ExchangeAccountActivity activity = (ExchangeAccountActivity) target;
                activity.alipayStatusText.setText(activity.helper.alipayAccount);
                return;
            }
            case 21:
                ((ProfitActivity) target).updateBalances();
                return;
            case 22: {
                WithdrawDetailFragment fragment = (WithdrawDetailFragment) target;
                fragment.loadedOnce = true;
                if (fragment.page == 1) {
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    // On later pages the footer is the last row; after c_2.r removes it the list
                    // size equals its old index, e.g. 11 rows become 10 and notifyItemRemoved(10)
                    // names the footer's slot.
                    c_2.r(fragment.items, 1);
                    fragment.adapter.notifyItemRemoved(fragment.items.size());
                    fragment.loadingMore = false;
                }
                return;
            }
            case 23: {
                CouponUsedFragment fragment = (CouponUsedFragment) target;
                fragment.isLastPage = true;
                if (fragment.page == 1) {
                    fragment.couponList.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.isLoading = false;
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    c_2.r(fragment.couponList, 1);
                    fragment.adapter.notifyItemRemoved(fragment.couponList.size());
                    // Page 1 resets isLoading and later pages reset isRequesting; each flag
                    // belongs to one kind of request.
                    fragment.isRequesting = false;
                }
                return;
            }
            case 24: {
                FollowListFragment fragment = ((FollowScrollListener) target).fragment;
                fragment.adapter.addFooter();
                // Same footer, then page, then load order as kind 15, here for the follow list;
                // kind 25 does the same for fans.
                fragment.page++;
                fragment.loadFollowList();
                return;
            }
            case 25: {
                FansListFragment fragment = ((FansScrollListener) target).fragment;
                fragment.adapter.addFooter();
                fragment.page++;
                fragment.loadFansList();
                return;
            }
            case 26:
                ((RechargeActivity) target).refreshBalance();
                return;
            case 27: {
                CostDetailFragment fragment = (CostDetailFragment) target;
                fragment.finished = true;
                if (fragment.page == 1) {
                    fragment.dataList.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    c_2.r(fragment.dataList, 1);
                    fragment.adapter.notifyItemRemoved(fragment.dataList.size());
                    fragment.loadingMore = false;
                }
                return;
            }
            case 28: {
                RechargeLogFragment fragment = (RechargeLogFragment) target;
                fragment.finished = true;
                if (fragment.page == 1) {
                    fragment.dataList.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    c_2.r(fragment.dataList, 1);
                    fragment.adapter.notifyItemRemoved(fragment.dataList.size());
                }
                // Unlike the similar cases, both loading flags are reset after either branch.
                fragment.loading = false;
                fragment.loadingMore = false;
                return;
            }
            // Kinds with no case, such as 5, 9, 11 and 12, land here and cast the target to
            // VideoViewPagerActivity.
            default: {
                // No more videos: paging stops here.
                VideoViewPagerActivity activity = (VideoViewPagerActivity) target;
                activity.reachedEnd = true;
                activity.loading = false;
                return;
            }
        }
    }
}
