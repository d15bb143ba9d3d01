/*
 * Runs one of many unrelated UI steps chosen by kind, each casting the stored target to the type
 * its case expects; a wrong pairing throws ClassCastException. Most cases close a flow after a
 * request: showing a message and leaving the screen, reloading a list, ending paging, or swapping
 * fragments. It pairs with j1, whose kind 2 adds the online list footer and raises refreshMode,
 * both of which kind 8 here reads. The default branch is the used-coupon load-more.
 */
package androidx.emoji2.text;

import android.view.View;

import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.entrance.LoginMiddleActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.settings.SettingsActivity;
import com.faceunity.nama.control.FaceBeautyControlView;

import app.account.ForgetPasswordFragment;
import app.account.EarnsDetailFragment;
import app.account.LoadMoreScrollListener2;
import app.account.PasswordFragment;
import app.account.WithdrawDetailFragment;
import app.charm.RefreshCallback;
import app.coupon.CouponUsedFragment;
import app.coupon.CouponUsedScrollListener;
import app.destiny.OnlineFragment;
import app.dialog2.CoinEmptyDialog;
import app.entity.WithdrawDetailItem;
import app.entrance.UserStandardFragment;
import app.greet.AddImageAudioFragment;
import app.greet.AddTextAudioFragment;
import app.invite2.InviteListFragment;
import app.login.LoginHelper;
import app.message.MessageListFragment;
import app.settings2.ShareBindFragment;
import app.social.FollowStateUpdater;
import app.social.TargetMoreSettingsFragment;
import app.social.TopicListFragment;
import app.ticket.TicketInfo;
import app.ui.binding.HomePageBinding;
import app.withdraw.CoinInputDialog;
import dynamic.SquareFollowFragment;

/**
 * Main-thread (and a few pool) steps keyed by kind; the target must be the type its case casts
 * to.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object target;

    public m_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 3:
                // Confirmed: every face beauty parameter goes back to its default.
                FaceBeautyControlView.d((FaceBeautyControlView) target);
                return;
            case 6:
                // One-key login done: the home tabs open.
                LoginHelper.startHomeTabs((SLEntranceActivity) target);
                return;
            case 8: {
                // No more online users.
                OnlineFragment fragment = (OnlineFragment) target;
                // refreshMode 1 takes the clearing path; any other value counts as load-more. On
                // load-more the last row, the -1001 footer that j1 kind 2 appends, is dropped, and
                // notifyItemRemoved gets the list's new size, which is the footer's old index.
                if (fragment.refreshMode == 1) {
                    fragment.clearItems();
                } else {
                    androidx.activity.result.c_2.r(fragment.items, 1);
                    fragment.adapter.notifyItemRemoved(fragment.items.size());
                    fragment.loadingState();
                    // The end: no more load-more until a refresh brings rows again.
                    fragment.refreshedCleared = true;
                }
                return;
            }
            case 11: {
                LoginMiddleActivity activity = (LoginMiddleActivity) target;
                // The message is handed to m_2.E before finish() closes the activity.
                androidx.fragment.app.m_2.E(activity, "QQ登录失败，请重试");
                activity.finish();
                return;
            }
            case 12:
                // Pool work: the audit data decides the video prompt.
                ((MessageListFragment) target).checkUserVideoAudit();
                return;
            case 13: {
                // The recharge went through and the balance is reloaded: the listener hears true
                // and the sheet closes, as the failure path does with false.
                CoinEmptyDialog dialog = (CoinEmptyDialog) target;
                // Without a dialog nothing runs; with one, the listener is optional but the sheet
                // always closes.
                if (dialog.getDialog() != null) {
                    if (dialog.payListener != null) {
                        dialog.payListener.onSelected(true);
                    }
                    dialog.requireDialog().dismiss();
                }
                return;
            }
            case 14: {
                // A topic was added: the list reloads from page 1.
                TopicListFragment fragment = (TopicListFragment) target;
                // The page resets to 1 and finished is cleared before loadTopics, so the reload
                // starts from the first page even after the end was reached.
                fragment.page = 1;
                fragment.finished = false;
                fragment.loadTopics();
                return;
            }
            case 15:
                // The updater runs right here on this thread, not posted, with true as its flag.
                new FollowStateUpdater((TargetMoreSettingsFragment) target, true).run();
                return;
            case 16: {
                AddImageAudioFragment fragment = (AddImageAudioFragment) target;
                // requireContext and requireActivity throw if the fragment is detached when this
                // runs.
                androidx.fragment.app.m_2.E(fragment.requireContext(), "保存成功");
                fragment.requireActivity().finish();
                return;
            }
            case 17: {
                AddTextAudioFragment fragment = (AddTextAudioFragment) target;
                // Same as kind 16, for the text-and-audio page.
                androidx.fragment.app.m_2.E(fragment.requireContext(), "保存成功");
                fragment.requireActivity().finish();
                return;
            }
            case 18: {
                // An empty page of followed moments.
                SquareFollowFragment fragment = (SquareFollowFragment) target;
                fragment.paused = true;
                // Same as the square list's empty page: page 1 clears the list and shows the empty
                // view, and later pages drop the footer; paused is set either way.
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
            case 19: {
                // First nudge of the red packet on the profile page.
                UserStandardFragment fragment = (UserStandardFragment) target;
                if (fragment.binding != null) {
                    View packet = ((HomePageBinding) fragment.binding).iconFive;
                    // Rotation is reset to 0 first. The icon then turns -15 degrees in 150 ms, and
                    // the end action turns it back to 0 in another 150 ms, 300 ms in all.
                    packet.setRotation(0f);
                    packet.animate().rotationBy(-15f).setDuration(150L).withEndAction(() -> packet.animate().rotation(0f).setDuration(150L).start()).start();
                }
                return;
            }
            case 20: {
                RefreshCallback callback = (RefreshCallback) target;
                // Level info is updated before the progress bar on the same owner.
                callback.owner.updateLevelInfo();
                callback.owner.updateProcessBar();
                return;
            }
            case 22: {
                // The invite list could not be read.
                InviteListFragment fragment = (InviteListFragment) target;
                fragment.refreshing = false;
                fragment.loadingMore = false;
                fragment.refreshLayout.setRefreshing(false);
                // Rows already shown stay, and the empty view appears only if there are none.
                if (fragment.items.isEmpty()) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 24: {
                // The coin amount in yuan, from the conversion request.
                CoinInputDialog dialog = (CoinInputDialog) target;
                // hint is placed between the prefix and suffix, so a hint of 2.5 reads 约2.5元.
                dialog.titleText.setText(String.format("约%s元", dialog.hint));
                return;
            }
            case 25: {
                // The earnings list could not be read.
                EarnsDetailFragment fragment = (EarnsDetailFragment) target;
                // Both flags and the spinner are reset whatever page failed.
                fragment.isRefreshing = false;
                fragment.isLoadingMore = false;
                fragment.refreshLayout.setRefreshing(false);
                return;
            }
            case 26: {
                // The phone is verified: a new password is set next.
                ForgetPasswordFragment fragment = (ForgetPasswordFragment) target;
                // The host must be ExchangeAccountActivity or the cast throws. The current
                // fragment is popped, then the password fragment is stored as currentFragment and
                // shown.
                ExchangeAccountActivity activity = (ExchangeAccountActivity) fragment.requireActivity();
                activity.popFragment();
                PasswordFragment passwordFragment = new PasswordFragment();
                activity.currentFragment = passwordFragment;
                activity.showFragment(passwordFragment);
                return;
            }
            case 27: {
                WithdrawDetailFragment fragment = ((LoadMoreScrollListener2) target).fragment;
                // WithdrawDetailItem type carries the -1001 footer sentinel, and page is raised
                // before loadLog, e.g. 1 to 2.
                if (fragment.items.size() <= 0 || ((WithdrawDetailItem) fragment.items.get(fragment.items.size() - 1)).type != -1001) {
                    WithdrawDetailItem footer = new WithdrawDetailItem();
                    footer.type = -1001;
                    fragment.items.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
                fragment.page++;
                fragment.loadLog();
                return;
            }
            case 28: {
                ShareBindFragment fragment = (ShareBindFragment) target;
                androidx.fragment.app.m_2.E(fragment.requireContext(), "绑定成功");
                // Only a SettingsActivity host removes the fragment; in any other host the message
                // is all that happens.
                if (fragment.getActivity() instanceof SettingsActivity) {
                    ((SettingsActivity) fragment.getActivity()).removeFragment();
                }
                return;
            }
            // Kinds with no case, such as 1, 2, 4 and 21, land here as the used-coupon load-more,
            // with TicketInfo rank as the -1001 footer sentinel.
            default: {
                CouponUsedFragment fragment = ((CouponUsedScrollListener) target).owner;
                if (fragment.couponList.size() <= 0 || ((TicketInfo) fragment.couponList.get(fragment.couponList.size() - 1)).rank != -1001) {
                    TicketInfo footer = new TicketInfo();
                    footer.rank = -1001;
                    fragment.couponList.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.couponList.size() - 1);
                }
                fragment.page++;
                fragment.loadCoupons();
                return;
            }
        }
    }
}
