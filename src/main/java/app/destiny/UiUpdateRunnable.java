/*
 * Runs one of four UI-thread jobs chosen by mode. Mode 0 merges a page of nearby users into
 * NearbyFragment; mode 1 sets a friend remark through the Tencent IM friendship manager; mode 2
 * marks a moment anonymous and deleted and refreshes its row; other modes merge a page of moments
 * into SquareAllFragment. The two constructors differ only in argument order; loadNearbyUsers uses
 * the first, with value as the number of users received.
 */
package app.destiny;

import android.view.View;

import app.message.RemarkSuccessCallback;
import app.moment.ui.MomentAdapter;
import app.data.AccountInfo;
import com.belneza.sunshine.square.model.MomentData;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import dynamic.SquareAllFragment;

import java.util.ArrayList;
import java.util.List;

public final class UiUpdateRunnable implements Runnable {
    public final Object target;
    public final Object extra;
    public final int value;
    public final int mode;

    public UiUpdateRunnable(int value, int mode, Object target, ArrayList list) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.extra = list;
    }

    public UiUpdateRunnable(Object target, Object extra, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean firstPageLoaded = false;
        int value = this.value;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                NearbyFragment nearbyFragment = (NearbyFragment) target;
                List list = (List) extra;
                int size = nearbyFragment.items.size();
                // The first page drops every existing row; later pages remove only the last row
                // before appending.
                if (nearbyFragment.page == 1) {
                    nearbyFragment.items.clear();
                    nearbyFragment.adapter.notifyItemRangeRemoved(0, size);
                } else {
                    ArrayList arrayList = nearbyFragment.items;
                    int lastIndex = size - 1;
                    arrayList.remove(lastIndex);
                    nearbyFragment.adapter.notifyItemRemoved(lastIndex);
                }
                // For example, 51 rows on page 2 lose index 50, so insertStart is 50 and 50 new
                // users fill positions 50 to 99.
                int insertStart = nearbyFragment.items.size();
                nearbyFragment.items.addAll(list);
                nearbyFragment.adapter.notifyItemRangeInserted(insertStart, value);
                nearbyFragment.adapter.notifyItemRangeChanged(insertStart, nearbyFragment.items.size() - insertStart);
                nearbyFragment.finishLoading();
                nearbyFragment.emptyLayout.setVisibility(View.GONE);
                // After a first page the highlight is reset, so NearbyTaskRunnable picks afresh
                // among rows 0 to 3.
                if (nearbyFragment.page == 1) {
                    firstPageLoaded = true;
                }
                nearbyFragment.highlightRandomItem(firstPageLoaded);
                return;
            case 1:
                AccountInfo accountInfo = (AccountInfo) target;
                String remark = (String) extra;
                V2TIMFriendInfo v2TIMFriendInfo = new V2TIMFriendInfo();
                v2TIMFriendInfo.setUserID(accountInfo.userId);
                v2TIMFriendInfo.setFriendRemark(remark);
                // value and the account go to RemarkSuccessCallback, which handles the SDK's
                // answer.
                V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, new RemarkSuccessCallback(accountInfo, value));
                return;
            case 2:
                MomentAdapter momentAdapter = (MomentAdapter) target;
                MomentData momentData = (MomentData) extra;
                momentData.anonymous = true;
                momentData.deleted = true;
                // value is the adapter position of the changed moment, so only that row is
                // redrawn.
                momentAdapter.notifyItemChanged(value);
                return;
            default:
                SquareAllFragment squareAllFragment = (SquareAllFragment) target;
                List moments = (List) extra;
                // The first page clears the list and redraws everything; later pages pass the list
                // and 1 to a helper before appending.
                if (squareAllFragment.page == 1) {
                    squareAllFragment.items.clear();
                    squareAllFragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(squareAllFragment.items, 1);
                }
                squareAllFragment.items.addAll(moments);
                MomentAdapter squareAdapter = squareAllFragment.adapter;
                int start = squareAllFragment.page;
                int firstPage = 0;
                if (start == 1) {
                    start = 0;
                } else {
                    // On later pages the refresh starts one row before the new moments; for
                    // example, 30 rows after adding 10 give start 19 and count 11, covering 19 to
                    // 29.
                    start = squareAllFragment.items.size() - 1 - value;
                }
                if (squareAllFragment.page != 1) {
                    firstPage = 1;
                }
                squareAdapter.notifyItemRangeChanged(start, value + firstPage);
                // The first page ends the pull-to-refresh; later pages clear reachedEnd instead.
                if (squareAllFragment.page == 1) {
                    squareAllFragment.loading = false;
                    squareAllFragment.refreshLayout.setRefreshing(false);
                } else {
                    squareAllFragment.reachedEnd = false;
                }
                squareAllFragment.emptyView.setVisibility(View.GONE);
                return;
        }
    }
}
