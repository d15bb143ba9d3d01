/*
 * Runnable that applies one result to a screen; kind chooses the target type and how data and
 * position are read. Kinds 0, 2, 5 and the default merge a fetched page into a fragment's list. On
 * a first page they clear it; otherwise they pass it to c_2.r before appending. They then notify
 * the adapter and reset that fragment's loading flags. Kind 1 sets a friend remark through the IM
 * friendship manager, kind 3 toggles a filter condition, and kind 4 marks a task and shows a
 * confirm dialog.
 */
package app.destiny;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.data.AccountInfo;
import app.dialog3.SecondConfirmDialog;
import app.message.RemarkSuccessNotifier;
import app.profile.model.FilterCondition;
import app.profile2.FansListFragment;
import app.profile2.FollowListFragment;
import app.reward.TaskItem;
import app.task2.TaskAdapter;
import app.user.adapter.UserRelationAdapter;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import dynamic.SquareFollowFragment;

import java.util.ArrayList;
import java.util.List;

public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind: the number of new rows for the list kinds, the adapter row for
     * 3 and 4, and a value handed to RemarkSuccessNotifier for 1.
     */
    public final int position;
    public final Object data;

    /**
     * List-page form; position and kind come in a different order from the other constructor.
     */
    public UiUpdateTask(Fragment fragment, int position, ArrayList list, int type) {
        this.kind = type;
        this.target = fragment;
        this.position = position;
        this.data = list;
    }

    public UiUpdateTask(Object target, Object data, int position, int type) {
        this.kind = type;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                OnlineFragment instance = (OnlineFragment) target;
                List list = (List) data;
                // The old size is taken before any change so the removal notice covers what the
                // adapter last saw.
                int size = instance.items.size();
                if (instance.refreshMode == 1) {
                    instance.items.clear();
                    instance.adapter.notifyItemRangeRemoved(0, size);
                } else {
                    androidx.activity.result.c_2.r(instance.items, 1);
                    // Notifies removal from the new size up to the old one. If the list shrank
                    // from 21 rows to 20, one removed row at 20 is reported.
                    instance.adapter.notifyItemRangeRemoved(instance.items.size(), size - instance.items.size());
                }
                int start = instance.items.size();
                instance.items.addAll(list);
                // position must equal the number of new rows. With 20 existing rows and 10 new
                // ones, rows 20 to 29 are announced.
                instance.adapter.notifyItemRangeInserted(start, position);
                instance.loadingState();
                instance.emptyView.setVisibility(View.GONE);
                // A refresh passes true, so scrollToPosition drops the saved position.
                instance.scrollToPosition(instance.refreshMode == 1);
                break;
            case 1:
                AccountInfo accountInfo = (AccountInfo) target;
                String remark = (String) data;
                V2TIMFriendInfo information = new V2TIMFriendInfo();
                information.setUserID(accountInfo.userId);
                information.setFriendRemark(remark);
                // The outcome of the remark change goes to a RemarkSuccessNotifier built with the
                // account and position.
                V2TIMManager.getFriendshipManager().setFriendInfo(information, new RemarkSuccessNotifier(accountInfo, position));
                break;
            case 2:
                SquareFollowFragment followFragment = (SquareFollowFragment) target;
                List squareFollowModels = (List) data;
                if (followFragment.page == 1) {
                    followFragment.items.clear();
                    // A first page resets the whole adapter here, unlike kind 5 and the default,
                    // which notify removal of the old count.
                    followFragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(followFragment.items, 1);// 去空底
                }
                followFragment.items.addAll(squareFollowModels);
                // On page 1 the range is 0 to position. Later pages start one row before the
                // appended block: with 25 rows after appending 10, the start is 14 and the count
                // 11.
                followFragment.adapter.notifyItemRangeChanged(followFragment.page == 1 ? 0 : followFragment.items.size() - 1 - position, position + (followFragment.page == 1 ? 0 : 1));
                if (followFragment.page == 1) {
                    followFragment.refreshing = false;
                    followFragment.refreshLayout.setRefreshing(false);
                } else {
                    // For later pages only reachedEnd is reset, and the swipe spinner is left
                    // alone.
                    followFragment.reachedEnd = false;
                }
                followFragment.emptyView.setVisibility(View.GONE);
                break;
            case 3:
                UserRelationAdapter adapter = (UserRelationAdapter) target;
                FilterCondition condition = (FilterCondition) data;
                // Flips isDefault in place and redraws only that row.
                condition.isDefault ^= true;
                adapter.notifyItemChanged(position);
                break;
            case 4:
                TaskAdapter taskAdapter = (TaskAdapter) target;
                TaskItem item = (TaskItem) data;
                AppCompatActivity activity = taskAdapter.activity;
                // The update is dropped unless the activity is resumed, so showNow is not called
                // on a stopped or destroyed screen.
                if (activity == null || activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    return;
                }
                // State "3" is written before notifying so the rebound row reads the new state.
                item.state = "3";
                taskAdapter.notifyItemChanged(position);
                SecondConfirmDialog dialog = new SecondConfirmDialog();
                dialog.mode = 2;
                dialog.showNow(activity.getSupportFragmentManager(), "task_finish");
                // The title is set after showNow, which adds the dialog synchronously.
                dialog.setTitleText(item.title);
                break;
            case 5:
                FollowListFragment instance2 = (FollowListFragment) target;
                List d2 = (List) data;
                if (instance2.page == 1) {
                    int count = instance2.items.size();
                    instance2.items.clear();
                    instance2.adapter.notifyItemRangeRemoved(0, count);
                } else {
                    androidx.activity.result.c_2.r(instance2.items, 1);// 去空底
                }
                instance2.items.addAll(d2);
                // Same range rule as kind 2.
                instance2.adapter.notifyItemRangeChanged(instance2.page == 1 ? 0 : instance2.items.size() - 1 - position, position + (instance2.page == 1 ? 0 : 1));
                if (instance2.page == 1) {
                    instance2.isRefreshing = false;
                    instance2.refreshLayout.setRefreshing(false);
                } else {
                    instance2.isLoading = false;
                }
                instance2.emptyView.setVisibility(View.GONE);
                break;
            default:
                // Any kind outside 0 to 5 lands here, so target must be a FansListFragment.
                FansListFragment fansListFragment = (FansListFragment) target;
                List models = (List) data;
                if (fansListFragment.page == 1) {
                    int count = fansListFragment.items.size();
                    fansListFragment.items.clear();
                    fansListFragment.adapter.notifyItemRangeRemoved(0, count);
                } else {
                    androidx.activity.result.c_2.r(fansListFragment.items, 1);// 去空底
                }
                fansListFragment.items.addAll(models);
                fansListFragment.adapter.notifyItemRangeChanged(fansListFragment.page == 1 ? 0 : fansListFragment.items.size() - 1 - position, position + (fansListFragment.page == 1 ? 0 : 1));
                if (fansListFragment.page == 1) {
                    fansListFragment.isRefreshing = false;
                    fansListFragment.refreshLayout.setRefreshing(false);
                } else {
                    fansListFragment.isLoading = false;
                }
                fansListFragment.emptyView.setVisibility(View.GONE);
                break;
        }
    }
}
