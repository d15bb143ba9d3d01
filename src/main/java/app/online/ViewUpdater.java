/*
 * Runs a result on the main thread against one screen, with kind choosing what to do. target is
 * that screen, payload is the new data, and the meaning of position depends on the branch. Kind 0
 * marks a user row, kind 2 copies a pair of profile values into the editing user, and kinds 3 and
 * 4 show a sign-in success dialog. Kind 1, kinds 5 to 7 and the default merge one page of results
 * into a paged list. Each paged branch rebinds the changed range and clears that screen's loading
 * flags.
 */
package app.online;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.account.WithdrawDetailFragment;
import app.callback.ListenerAdapter;
import app.coupon.CouponUsedFragment;
import app.dialog3.SecondConfirmDialog;
import app.reward.RewardInfo;
import app.task2.DalletraAdapter;
import app.user.adapter.UserTinyCheckAdapter;
import wd.UserState;
import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;
import dynamic.MyMomentFragment;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * UI update posted to the main thread; {@code kind} selects the update.
 */
public final class ViewUpdater implements Runnable {
    /**
     * Values outside 0 to 7 take the default recharge-log branch.
     */
    public final int kind;
    public final Object target;
    /**
     * This is a row index for kinds 0, 3 and 4, the field pair for kind 2, and, in the paged
     * branches, the number of new rows used to size the rebind range.
     */
    public final int position;
    public final Object payload;

    public ViewUpdater(Fragment fragment, int position, ArrayList list, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.position = position;
        this.payload = list;
    }

    public ViewUpdater(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only kinds 3 and 4 read this; they act only when the activity's lifecycle is exactly
        // RESUMED.
        Lifecycle.State state = Lifecycle.State.RESUMED;
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                RecyclerView.Adapter adapter = (UserListAdapter) target;
                UserState userState = (UserState) payload;
                // Once selected is set, AdapterClickListener kind 0 sends later taps on this row
                // to loadChatRules instead of another gift.
                userState.selected = true;
                userState.blocked = true;
                adapter.notifyItemChanged(position);
                break;
            case 1:
                MyMomentFragment momentFragment = (MyMomentFragment) target;
                List moments = (List) payload;
                // Page 1 means a fresh load: the list is cleared and fully rebound before the new
                // moments are added.
                if (momentFragment.page == 1) {
                    momentFragment.items.clear();
                    momentFragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(momentFragment.items, 1);
                }
                momentFragment.items.addAll(moments);
                int momentPage = momentFragment.page;
                // On page 1 this rebinds rows 0 to position-1. On later pages it starts at
                // size-1-position and covers position+1 rows; for example, a size of 30 after
                // adding and a position of 10 give start 19 and count 11, which is the last 11
                // rows.
                momentFragment.adapter.notifyItemRangeChanged(momentPage == 1 ? 0 : momentFragment.items.size() - 1 - position, momentPage == 1 ? position : position + 1);
                // A first page resets reachedEnd and stops the refresh spinner; a later page
                // clears only loading.
                if (momentFragment.page == 1) {
                    momentFragment.reachedEnd = false;
                    momentFragment.refreshLayout.setRefreshing(false);
                } else {
                    momentFragment.loading = false;
                }
                // Hidden on every run of this branch, including when moments is empty.
                momentFragment.emptyView.setVisibility(View.GONE);
                break;
            case 2:
                UserEditActivity activity = (UserEditActivity) target;
                UserAttributes attributes = (UserAttributes) payload;
                // Cases 1 to 6 each store attributes.type and attributes.name in one pair of User
                // fields; any other position changes no field.
                switch (position) {
                    case 1: {
                        User user = activity.user;
                        user.jobText = attributes.type;
                        user.cityText = attributes.name;
                        break;
                    }
                    case 2: {
                        User user = activity.user;
                        user.heightText = attributes.type;
                        user.weightText = attributes.name;
                        break;
                    }
                    case 3: {
                        User user = activity.user;
                        user.educationText = attributes.type;
                        user.incomeText = attributes.name;
                        break;
                    }
                    case 4: {
                        User user = activity.user;
                        user.emotionText = attributes.type;
                        user.tagText = attributes.name;
                        break;
                    }
                    case 5: {
                        User user = activity.user;
                        user.bodyText = attributes.type;
                        user.purposeText = attributes.name;
                        break;
                    }
                    case 6: {
                        User user = activity.user;
                        user.shoeText = attributes.type;
                        user.zodiacText = attributes.name;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Runs for every position, including those outside 1 to 6, so the shown field
                // always gets attributes.name.
                activity.setProfileField(position, attributes.name);
                activity.refreshTaskProgress();
                break;
            case 3:
                UserTinyCheckAdapter tinyCheckAdapter = (UserTinyCheckAdapter) target;
                RewardInfo signReward = (RewardInfo) payload;
                AppCompatActivity tinyCheckActivity = tinyCheckAdapter.activity;
                // If the activity is missing or not resumed, the whole branch is skipped: no
                // toast, no dialog, no flag change and no rebind.
                if (tinyCheckActivity != null && tinyCheckActivity.getLifecycle().getCurrentState() == state) {
                    m_2.E(tinyCheckAdapter.context, "签到成功！");
                    SecondConfirmDialog signDialog = new SecondConfirmDialog();
                    signDialog.mode = 2;
                    signDialog.showNow(tinyCheckActivity.getSupportFragmentManager(), "sign_success");
                    signDialog.setTitleText(signReward.title);
                    // The reward flags are flipped before notifyItemChanged, so the rebind sees
                    // the new state.
                    signReward.isTypeTwo = true;
                    signReward.isTypeOne = false;
                    tinyCheckAdapter.notifyItemChanged(position);
                    UserTinyCheckAdapter.TinyCheckCallback tinyCheckCallback = tinyCheckAdapter.callback;
                    // The callback is optional. When it is present, it must be a ListenerAdapter,
                    // or the cast throws ClassCastException.
                    if (tinyCheckCallback != null) {
                        ((ListenerAdapter) tinyCheckCallback).updateStreakDays();
                        break;
                    }
                }
                break;
            // Same steps as kind 3, on a DalletraAdapter.
            case 4:
                DalletraAdapter dalletraAdapter = (DalletraAdapter) target;
                RewardInfo dalletraReward = (RewardInfo) payload;
                AppCompatActivity dalletraActivity = dalletraAdapter.activity;
                if (dalletraActivity != null && dalletraActivity.getLifecycle().getCurrentState() == state) {
                    m_2.E(dalletraAdapter.context, "签到成功！");
                    SecondConfirmDialog dalletraDialog = new SecondConfirmDialog();
                    dalletraDialog.mode = 2;
                    dalletraDialog.showNow(dalletraActivity.getSupportFragmentManager(), "sign_success");
                    dalletraDialog.setTitleText(dalletraReward.title);
                    dalletraReward.isTypeTwo = true;
                    dalletraReward.isTypeOne = false;
                    dalletraAdapter.notifyItemChanged(position);
                    DalletraAdapter.DalletraItemCallback dalletraItemCallback = dalletraAdapter.callback;
                    if (dalletraItemCallback != null) {
                        ((ListenerAdapter) dalletraItemCallback).updateStreakDays();
                        break;
                    }
                }
                break;
            case 5:
                WithdrawDetailFragment withdrawFragment = (WithdrawDetailFragment) target;
                List withdrawals = (List) payload;
                // Any exception in this branch is caught and ends it, leaving whatever was done so
                // far. For example, on page 2 with an empty list, remove(-1) throws and no flags
                // are cleared.
                try {
                    if (withdrawFragment.page == 1) {
                        withdrawFragment.items.clear();
                        withdrawFragment.adapter.notifyDataSetChanged();
                    } else {
                        ArrayList items = withdrawFragment.items;
                        // Later pages drop the list's last entry before appending the new page.
                        items.remove(items.size() - 1);
                    }
                    withdrawFragment.items.addAll(withdrawals);
                    int withdrawPage = withdrawFragment.page;
                    // For example, a list of 20 rows on page 2 drops its last entry to 19, and
                    // adding 10 rows makes 29. With position 10, the start is 29-1-10 = 18 and the
                    // count is 11, which covers the old last slot and the 10 new rows.
                    withdrawFragment.adapter.notifyItemRangeChanged(withdrawPage == 1 ? 0 : withdrawFragment.items.size() - 1 - position, withdrawPage == 1 ? position : position + 1);
                    // Page 1 clears loading and stops the spinner; later pages clear loadingMore.
                    if (withdrawFragment.page == 1) {
                        withdrawFragment.loading = false;
                        withdrawFragment.refreshLayout.setRefreshing(false);
                    } else {
                        withdrawFragment.loadingMore = false;
                    }
                    withdrawFragment.emptyView.setVisibility(View.GONE);
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 6:
                CouponUsedFragment couponFragment = (CouponUsedFragment) target;
                List coupons = (List) payload;
                // Same steps as kind 1 on the coupon list; the flags cleared are isLoading for
                // page 1 and isRequesting for later pages.
                if (couponFragment.page == 1) {
                    couponFragment.couponList.clear();
                    couponFragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(couponFragment.couponList, 1);
                }
                couponFragment.couponList.addAll(coupons);
                int couponPage = couponFragment.page;
                couponFragment.adapter.notifyItemRangeChanged(couponPage == 1 ? 0 : couponFragment.couponList.size() - 1 - position, couponPage == 1 ? position : position + 1);
                if (couponFragment.page == 1) {
                    couponFragment.isLoading = false;
                    couponFragment.refreshLayout.setRefreshing(false);
                } else {
                    couponFragment.isRequesting = false;
                }
                couponFragment.emptyView.setVisibility(View.GONE);
                break;
            case 7:
                CostDetailFragment costFragment = (CostDetailFragment) target;
                List costs = (List) payload;
                // Same steps as kind 1 on the cost list; the flags cleared are loading for page 1
                // and loadingMore for later pages.
                if (costFragment.page == 1) {
                    costFragment.dataList.clear();
                    costFragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(costFragment.dataList, 1);
                }
                costFragment.dataList.addAll(costs);
                int costPage = costFragment.page;
                costFragment.adapter.notifyItemRangeChanged(costPage == 1 ? 0 : costFragment.dataList.size() - 1 - position, costPage == 1 ? position : position + 1);
                if (costFragment.page == 1) {
                    costFragment.loading = false;
                    costFragment.refreshLayout.setRefreshing(false);
                } else {
                    costFragment.loadingMore = false;
                }
                costFragment.emptyView.setVisibility(View.GONE);
                break;
            default:
                RechargeLogFragment rechargeFragment = (RechargeLogFragment) target;
                List recharges = (List) payload;
                if (rechargeFragment.page == 1) {
                    rechargeFragment.dataList.clear();
                    rechargeFragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(rechargeFragment.dataList, 1);
                }
                rechargeFragment.dataList.addAll(recharges);
                int rechargePage = rechargeFragment.page;
                rechargeFragment.adapter.notifyItemRangeChanged(rechargePage == 1 ? 0 : rechargeFragment.dataList.size() - 1 - position, rechargePage == 1 ? position : position + 1);
                // Unlike kinds 5 to 7, only the spinner depends on the page; both loading flags
                // are cleared on every run.
                if (rechargeFragment.page == 1) {
                    rechargeFragment.refreshLayout.setRefreshing(false);
                }
                rechargeFragment.loading = false;
                rechargeFragment.loadingMore = false;
                rechargeFragment.emptyView.setVisibility(View.GONE);
                break;
        }
    }
}
