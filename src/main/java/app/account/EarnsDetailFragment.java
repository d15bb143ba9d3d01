/*
 * Lists wallet money records in a RecyclerView, fetched page by page from "user/wallet-mt".
 * loadData builds the query from page, pageSize, a money mode and either month or dayLength, then
 * passes the response to a dispatcher that holds this fragment; refresh starts over from page 1.
 * The paging flags are shared with LoadMoreScrollListener, which reads isRefreshing, isLoadingMore
 * and noMoreData to decide when to load more, and sets isLoadingMore and hasPendingLoad. A
 * pull-to-refresh listener is attached in onViewCreated.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;

import app.call2.Downloader;
import inputmethod.CallbackDispatcher;
import app.ui.adapter.CostDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class EarnsDetailFragment extends Fragment {

    public static final int INITIAL_VALUE = 0;

    // 数据相关
    public ArrayList items;
    public CostDetailAdapter adapter;

    // 控件
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;

    // 分页相关
    public int page = 1;
    public final int pageSize = 20;
    /**
     * Paging guards: the scroll listener skips loading while isRefreshing or isLoadingMore is set,
     * and once noMoreData is set it only records hasPendingLoad.
     */
    public boolean isRefreshing = false;
    public boolean isLoadingMore = false;
    public boolean noMoreData = false;
    public boolean hasPendingLoad = false;

    /**
     * Must be set before loadData: isIncomeMode chooses money_mode 3 over 2, and byMonth sends
     * month instead of daylen.
     */
    public boolean isIncomeMode;
    public boolean byMonth;
    public String month;
    public int dayLength;

    public EarnsDetailFragment() {
    }

    // 加载数据接口调用
    public void loadData() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("size", pageSize);
        // For example, income mode with byMonth false and dayLength 7 on the first page sends
        // page=1, size=20, money_mode=3 and daylen=7.
        parameters.put("money_mode", isIncomeMode ? 3 : 2);

        if (byMonth) {
            parameters.put("month", month);
        } else {
            parameters.put("daylen", dayLength);
        }

        String query = androidx.fragment.app.m_2.k(parameters);
        getContext();
        // The result goes to the inputmethod package's CallbackDispatcher, not the one in this
        // package, with code 29.
        Downloader.fetchUrl("user/wallet-mt" + query, new CallbackDispatcher(this, 29));
    }

    public void refresh() {
        // Clearing noMoreData here lets the scroll listener load again after the last page was
        // reached.
        page = 1;
        noMoreData = false;
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_earns_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        items = new ArrayList<>();

        // 初始化控件
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        adapter = new CostDetailAdapter(requireContext(), (AppCompatActivity) requireActivity(), items);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty);

        // 监听滚动到底部自动加载更多
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        // 监听下拉刷新
        refreshLayout.setOnRefreshListener(new app.base2.CallbackDispatcher(this, 24));
    }
}
