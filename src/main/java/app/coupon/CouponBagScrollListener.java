package app.coupon;

import androidx.emoji2.text.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the coupon bag list for a scroll to its last item. Unless a load is running, it either
 * marks a pending load on the last page or posts a next-page task and sets the fragment's
 * isRequesting flag.
 */
public final class CouponBagScrollListener extends RecyclerView.OnScrollListener {

    public final CouponBagFragment owner;

    public CouponBagScrollListener(CouponBagFragment owner) {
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
                    // Posting defers the load until after the current scroll callback.
                    // isRequesting is still set on the next line when the list is empty.
                    recyclerView.post(new l_2(this, 18));
                }
                owner.isRequesting = true;
            }
        }
    }

}
