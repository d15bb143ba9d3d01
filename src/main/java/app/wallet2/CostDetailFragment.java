/*
 * Shows a paged list of wallet entries with pull-to-refresh. onViewCreated builds the list and
 * adapter over one shared dataList, attaches WalletScrollListener and a refresh listener, then
 * asks for page 1. requestList sends the current page, the page size and a filter, and its
 * response goes to a ResponseDispatcher holding this fragment. The loading, loadingMore, finished
 * and pendingLoad flags are shared with WalletScrollListener, which reads them to decide whether
 * to act when the bottom of the list shows.
 */
package app.wallet2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.CostDetailAdapter;
import app.account.ResponseDispatcher;
import app.call2.Downloader;
import app.exchange.ProfitCallbacks;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CostDetailFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;

    public int page =1;
    public final int pageSize= 20;
    public ArrayList dataList;
    public RecyclerView list;
    public CostDetailAdapter adapter;
    public ConstraintLayout emptyView;
    public SwipeRefreshLayout refreshLayout;

    public boolean monthMode;
    public String month;
    public int dayLength;
    public boolean loading = false;
    public boolean loadingMore = false;
    public boolean finished = false;
    public boolean pendingLoad = false;

    public CostDetailFragment() {
    }

    /**
     * Example: page 2 with monthMode false and dayLength 7 sends page 2, size 20, money_mode 1 and
     * daylen 7; month mode sends month instead of daylen.
     */
    public final void requestList() {
        HashMap params = new HashMap();
        params.put("page", this.page);
        params.put("size", this.pageSize);
        params.put("money_mode", 1);
        if (this.monthMode) {
            params.put("month", this.month);
        } else {
            params.put("daylen", this.dayLength);
        }

        String url = "user/wallet-mt" + m_2.k(params);
        getContext();
        Downloader.fetchUrl(url, new ResponseDispatcher(this, 6));
    }

    public final void refresh() {
        // Restarting at page 1 and clearing finished lets paging run again even after the list had
        // reached its end.
        this.page = 1;
        this.finished = false;
        this.requestList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cost_detial, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.dataList = new ArrayList();
        this.list = view.findViewById(R.id.recycler_view);
        this.refreshLayout = view.findViewById(R.id.swipe_refresh);
        // The adapter and the fragment hold the same dataList object.
        this.adapter = new CostDetailAdapter(getContext(), this.dataList);
        list.setAdapter(this.adapter);
        this.emptyView = view.findViewById(R.id.empty);
        list.addOnScrollListener(new WalletScrollListener(this));
        refreshLayout.setOnRefreshListener(new ProfitCallbacks(this, 6));
        this.requestList();
    }
}
