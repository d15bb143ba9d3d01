/*
 * Carries an int kind and two untyped arguments, and when run performs the one UI step that kind
 * selects. Each case casts first and second to the types it expects, so a caller must pair a kind
 * with matching arguments or run throws ClassCastException. Kinds 2, 4, 5, 6, 8, 9, 10 and 11 have
 * their own cases; every other value, 0 and 1 included, reaches the default report-history step.
 * Several cases first check the lifecycle, context or binding, and return without doing anything
 * when the target can no longer show a result.
 */
package app.common;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import app.call2.CallController;
import app.call2.ThreadPoolManager;
import app.callback.ListenerAdapter;
import app.chat.FlowLimitCallback;
import app.click.HomeFragment;
import app.dialog3.SecondConfirmDialog;
import app.invitation.adapter.RankAdapter;
import app.message.ProfileRefreshCallback;
import app.model3.TicketInfo;
import app.model4.ItemInfo;
import app.reward.RewardInfo;
import app.schedule.MultiActionRunnable;
import app.social.PassGreetListFragment;
import app.social.TargetMoreSettingsFragment;
import app.task2.DalletraAdapter;
import noble.NobleRightsAdapter;
import noble2.NobleDetailFragment;
import user.report.ui.ReportHistoryFragment;

/**
 * Main-thread steps with two arguments, keyed by kind; each case casts them to its own types.
 */
public final class MainThreadRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MainThreadRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 2: {
                // Accost state refreshed on the message tab: a flow-limited user is asked whether
                // recommendations should come back.
                HomeFragment fragment = (HomeFragment) first;
                User user = (User) second;
                // The dialog appears only when matchData exists, is enabled and the fragment is
                // RESUMED. Requiring RESUMED keeps showNow from running after the fragment's state
                // is saved, where the fragment transaction would throw.
                if (user.matchData != null && user.matchData.enabled
                        && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    SecondConfirmDialog dialog = new SecondConfirmDialog();
                    dialog.callback = new FlowLimitCallback();
                    // showNow commits at once, so the title and the button texts are set on a
                    // dialog that is already added under the tag limit_accost.
                    dialog.showNow(fragment.getChildFragmentManager(), "limit_accost");
                    dialog.setTitleText(fragment.getString(R.string.match_bans));
                    dialog.setLeftRightText("取消", "确定");
                }
                return;
            }
            case 4: {
                // The server took the remark: it becomes the IM friend remark too.
                MessageListItem item = (MessageListItem) first;
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                // The friend is addressed by item.role, so role must carry the IM user id of the
                // conversation partner. The same item goes to ProfileRefreshCallback for the
                // result.
                info.setUserID(item.role);
                info.setFriendRemark((String) second);
                V2TIMManager.getFriendshipManager().setFriendInfo(info, new ProfileRefreshCallback(item));
                return;
            }
            case 5: {
                PassGreetListFragment fragment = (PassGreetListFragment) first;
                // The list is emptied and refilled in place, not replaced, so the adapter keeps
                // the same list reference, and notifyDataSetChanged redraws every row.
                fragment.items.clear();
                fragment.items.addAll((List) second);
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                String remark = (String) second;
                // MultiActionRunnable runs synchronously on this thread, not posted. The remark is
                // passed as both of its middle arguments, with 2 last.
                new MultiActionRunnable(first, remark, remark, 2).run();
                return;
            }
            case 8:
                // The call is not settled yet: the stream info is polled again.
                ((CallController) first).fetchStreamInfo((Context) second);
                // second must be a Context. Each time this step runs it triggers one more
                // fetchStreamInfo call on the controller.
                return;
            case 9: {
                // The week of sign-in rewards.
                DalletraActivity activity = (DalletraActivity) first;
                ArrayList<RewardInfo> rewards = (ArrayList<RewardInfo>) second;
                // The first delivery builds the adapter, sets its callback and attaches it to the
                // RecyclerView. Later deliveries only refill the existing adapter's list, so the
                // callback and attachment happen once.
                if (activity.adapter != null) {
                    activity.adapter.items.clear();
                    activity.adapter.items.addAll(rewards);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.adapter = new DalletraAdapter(activity, activity, rewards);
                    activity.adapter.callback = new ListenerAdapter(activity, 0);
                    activity.checkRecyclerView.setAdapter(activity.adapter);
                }
                // The streak count comes from activity.pageIndex, not from the reward list. It
                // shows whatever value the activity holds when this step runs.
                activity.descText.setText(String.format("你已连续签到%s天", activity.pageIndex));
                return;
            }
            case 10: {
                InvitationActivity activity = (InvitationActivity) first;
                activity.inviteList.clear();
                activity.inviteList.addAll((List) second);
                // A new RankAdapter is built and set on every run over the refilled inviteList,
                // instead of notifying an existing adapter.
                activity.rankRecycler.setAdapter(new RankAdapter(activity, (ArrayList<TicketInfo>) activity.inviteList));
                return;
            }
            case 11: {
                // The rights of this noble, four to a row.
                NobleDetailFragment fragment = (NobleDetailFragment) first;
                // Without a context the fragment is detached, and requireActivity below would
                // throw, so the step stops here.
                if (fragment.getContext() == null) {
                    return;
                }
                // A new layout manager and a new adapter are installed on every run, replacing any
                // earlier ones.
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
                fragment.recyclerView.setAdapter(new NobleRightsAdapter(fragment.requireActivity(), (List<ItemInfo>) second));
                return;
            }
            default: {
                // The reply was added: the editor empties and the history reloads.
                ReportHistoryFragment fragment = (ReportHistoryFragment) first;
                // A null binding means the fragment's view is gone, and every line below touches
                // views of that binding.
                if (fragment.binding == null) {
                    return;
                }
                androidx.fragment.app.m_2.E(fragment.requireContext(), "提交成功");
                // The text field, the chosen image paths and the video are all reset before the
                // reload is queued. The emptied editor therefore shows while ActionRunnable kind
                // 10 runs through ThreadPoolManager.
                fragment.binding.bottom.bottomTextEt.setText("");
                fragment.imagePaths.clear();
                fragment.refreshImages();
                fragment.resetVideo();
                ThreadPoolManager.getInstance().execute(new app.profile2.ActionRunnable(fragment, 10));
                return;
            }
        }
    }
}
