/*
 * One class serves two callbacks, each depending on what target is. onRefresh treats it as a
 * MyMomentFragment and onResult3 as an ImageBannerAdapter.ImageViewHolder, so each instance must
 * only be registered for the callback that matches its target.
 */
package base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback2.ResultCallback;
import dynamic.MyMomentFragment;
import noble.ImageBannerAdapter;

/**
 * kind 18: pulling my moments reloads them from page 1; 24: a banner page whose image has loaded
 * shows it from the top.
 */
public final class CallbackRelay implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    public final Object target;
    public final int kind;

    public CallbackRelay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        MyMomentFragment fragment = (MyMomentFragment) target;
        // Back to page 1, with loading set before loadData, so the request starts from the first
        // page.
        fragment.page = 1;
        fragment.loading = true;
        fragment.loadData();
        // The spinner stops right away, not when the data arrives.
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public final void onResult3(int code, Object result) {
        // code and result are not used; only the scroll position is reset, and only when a scroll
        // view exists.
        ImageBannerAdapter.ImageViewHolder holder = (ImageBannerAdapter.ImageViewHolder) target;
        if (holder.scrollView != null) {
            holder.scrollView.scrollTo(0, 0);
        }
    }
}
