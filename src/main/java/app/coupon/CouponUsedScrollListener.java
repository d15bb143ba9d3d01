package app.coupon;

import androidx.emoji2.text.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the coupon usage list for a scroll to its final item. It then either marks a pending
 * load when the last page has been reached or posts a next-page task and sets the fragment's
 * isRequesting flag.
 */
public final class CouponUsedScrollListener extends RecyclerView.OnScrollListener {

    public final CouponUsedFragment owner;

    public CouponUsedScrollListener(CouponUsedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // 判断是否到达底部
        if (lastPosition == totalItemCount - 1 && !owner.isLoading && !owner.isRequesting) {
            if (owner.isLastPage) {
                if (owner.hasPendingLoad == false) {
                    owner.hasPendingLoad = true;
                }
            } else {
                // 确保数据不为空时才触发
                if (totalItemCount > 0) {
                    // Deferred with post so the load runs after this scroll callback returns. The
                    // isRequesting flag below is set even when no task is posted.
                    recyclerView.post(new m_2(this, 29));
                }
                owner.isRequesting = true;
            }
        }
    }

}
