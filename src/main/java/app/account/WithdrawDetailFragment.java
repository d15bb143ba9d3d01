/*
 * Shows the user's withdrawal history in a swipe-refreshable RecyclerView and requests it page by
 * page from the user-withdraw/withdraw-log endpoint. onViewCreated builds the list, adapter and
 * views, then attaches two listeners. LoadMoreScrollListener2 sets this fragment's loading flags
 * when the bottom is reached. A type-0 ResponseDispatcher handles refresh. loadLog encodes page,
 * size, type and either a month or a day-length filter into the query and hands the response to a
 * ProfitCallbacks.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.call2.Downloader;
import app.exchange.ProfitCallbacks;
import app.ui.adapter.WithdrawDetailAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提现历史记录
 */
public class WithdrawDetailFragment extends Fragment {
    public static final int INITIAL_TYPE = 0b00000;
    
    public RecyclerView recyclerView;
    public ArrayList items;
    public WithdrawDetailAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;

    // 是否按月查询
    public boolean byMonth;
    // 按日查询：daylen
    public int dayLength;
    // 按月查询：month
    public String month;

    // 是否查询 type=2
    public boolean typeTwo;
    public int page = 1;
    public final int pageSize = 20;
    // 正在加载中
    public boolean loading = false;
    // 正在加载更多
    public boolean loadingMore = false;
    // 为 true 时滚动到底不再加载
    public boolean loadedOnce = false;
    // 滚动到底时只设置一次的标记
    public boolean pendingLoad = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw_detail, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // items is created before the adapter because the adapter is built with it.
        items = new ArrayList();
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        adapter = new WithdrawDetailAdapter((AppCompatActivity)this.requireActivity(), this.items);
        recyclerView.setAdapter(this.adapter);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        emptyView = (ConstraintLayout)view.findViewById(R.id.empty);

        recyclerView.addOnScrollListener(new LoadMoreScrollListener2(this));

        // Type 0 makes the dispatcher's onRefresh reset this fragment to page 1, set loading and
        // call loadLog.
        refreshLayout.setOnRefreshListener(new ResponseDispatcher(this, 0));
    }

    /**
     * Builds the query from the current fields. For example, page 1, typeTwo false, byMonth false
     * and dayLength 7 put page 1, size 20, type 1 and daylen 7 into the map. byMonth sends month
     * instead of daylen, never both, so page and the filter fields must be set before calling.
     */
    public final void loadLog() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", this.page);
        map.put("size", this.pageSize);
        map.put("type", typeTwo ? 2 : 1);
        if (byMonth)
            map.put("month", this.month);
        else
            map.put("daylen", this.dayLength);
        // build query string
        String str = androidx.fragment.app.m_2.k(map);
        getContext();
        // setup callback
        final ProfitCallbacks callback = new ProfitCallbacks(this, 2);
        // invoke
        Downloader.fetchUrl("user-withdraw/withdraw-log" + str, callback);
    }

    /**
     * Reload from the first page.
     */
    public final void reload() {
        // Unlike a pull-to-refresh, which clears pendingLoad, this clears loadedOnce, so the
        // scroll listener goes back to its first-time branch.
        page = 1;
        loadedOnce = false;
        loadLog();
    }
}
