/*
 * Drives page-by-page loading into a RecyclerView with pull-to-refresh. The constructor wires the
 * adapter, a LoadMoreScrollListener and a refresh listener, and the scroll listener raises
 * loadingMore before a load starts. loadNextPage() requests the current page from a debt-bill
 * endpoint. finishLoading() then clears either the refresh state or the load-more state, depending
 * on whether page is 1.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.CallbackDispatcher;
import app.account.RepayStateFragment;
import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.exchange.ProfitCallbacks;
import app.task5.TaskCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分页控制器 — 统一处理下拉刷新、加载更多
 *
 * @param <T> 数据实体类型
 */
public final class PagingController<T, RA extends RecyclerView.Adapter<?>> {

    /**
     * The layouts are held weakly so that this controller does not keep views alive.
     */
    public final WeakReference<SwipeRefreshLayout> refreshLayoutRef;
    public final WeakReference<View> emptyViewRef;
    public final int pageSize;
    public final DataSource<T> source;
    /**
     * This is the same list the caller passed in, not a copy.
     */
    public final List<T> items;

    /**
     * Pages are 1-based, and page 1 counts as a refresh in finishLoading().
     */
    public int page = 1;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public boolean finished = false;

    public final RA adapter;

    // ==================== 回调接口 ====================

    /**
     * 数据源接口
     */
    public interface DataSource<T> {
    }

    /**
     * 分页监听接口
     */
    public interface PageListener<T> {
    }

    // ==================== 构造器 ====================

    public PagingController(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
                            ConstraintLayout emptyView, ArrayList<T> pageList,
                            RA adapter, DataSource<T> source) {
        this.refreshLayoutRef = new WeakReference<>(refreshLayout);
        this.emptyViewRef = new WeakReference<>(emptyView);
        // The page size is fixed at 50, whatever the caller wants.
        this.pageSize = 50;
        this.items = pageList;
        this.adapter = adapter;
        this.source = source;

        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // The refresh listener receives both this controller and the layout.
        refreshLayout.setOnRefreshListener(new TaskCallback(8, this, refreshLayout));
    }

    // ==================== 加载控制 ====================

    public void finishLoading() {
        // On page 1 this ends the refresh and stops the spinner, if the layout still exists. Any
        // other page only clears loadingMore.
        if (page == 1) {
            refreshing = false;
            SwipeRefreshLayout refreshLayout = refreshLayoutRef.get();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            loadingMore = false;
        }
    }

    public void loadNextPage() {
        DataSource<T> dataSource = source;
        // With no data source, nothing is requested and the loading flags stay as they are.
        if (dataSource == null) {
            return;
        }
        int currentPage = page;
        ProfitCallbacks callback = new ProfitCallbacks(this, 8);
        // The source must be a CallbackDispatcher whose target is a RepayStateFragment, otherwise
        // this cast throws.
        RepayStateFragment fragment = (RepayStateFragment) ((CallbackDispatcher) dataSource).target;
        int initialValue = RepayStateFragment.INITIAL_VALUE;
        HashMap map = new HashMap();
        map.put("page", currentPage);
        map.put("page_size", this.pageSize);
        // The repay_state filter is sent only when the fragment has a non-empty value.
        if (!TextUtils.isEmpty(fragment.repayState)) {
            map.put("repay_state", fragment.repayState);
        }
        // The result of m_2.k(map) is appended to the endpoint path, and the response is handled
        // through a ProfitCallbacks bound to this controller.
        Downloader.fetchUrl("user/debt-bill-list" + m_2.k(map), new CallbackDispatcher2(callback, 28));
    }
}
