/*
 * Shows the coupon usage record as a paged list. It inflates the view, titles it, wires a
 * TicketUseAdapter over couponList and requests the first page at once. CouponUsedScrollListener
 * shares the public paging fields and sets them at the end of the list. A ProfitCallbacks receives
 * pull-to-refresh events and a ResponseDispatcher receives the page response.
 */
package app.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ResponseDispatcher;
import app.call2.Downloader;
import app.entrance.ActivityClickListener;
import app.exchange.ProfitCallbacks;
import app.ticket.adapter.TicketUseAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券使用记录
 */
public class CouponUsedFragment extends Fragment {

    public final static int FIRST_INDEX = 0;
    public View backButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public TicketUseAdapter adapter;
    /**
     * Null until onViewCreated, which creates it before the adapter is built from it.
     */
    public ArrayList couponList;
    /**
     * One-based page index. Together with pageSize it selects which rows the request returns: page
     * 2 with size 20 asks for rows 21 to 40.
     */
    public int page = 1;
    public final int pageSize = 20;
    public boolean isLoading = false;
    /**
     * Set by the scroll listener once a next-page load is triggered, so repeated bottom scrolls do
     * not start more loads.
     */
    public boolean isRequesting = false;
    public boolean isLastPage = false;
    public boolean hasPendingLoad = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ticket_use, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        backButton = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.title);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);

        // 准备数据
        titleView.setText("使用记录");
        // Created before the adapter, which is handed this instance.
        couponList = new ArrayList();
        adapter = new TicketUseAdapter(requireContext(), couponList);
        recyclerView.setAdapter(adapter);

        // 点击事件
        backButton.setOnClickListener(new ActivityClickListener(this, 15));
        // 设置滚动到底部的监听器
        recyclerView.addOnScrollListener(new CouponUsedScrollListener(this));

        // 设置下拉刷新的监听器
        refreshLayout.setOnRefreshListener(new ProfitCallbacks(this, 4));

        // 加载优惠券数据
        loadCoupons();

    }

    /**
     * Sends the current page and pageSize as a parameter string to the used-list endpoint through
     * Downloader.fetchUrl. The response goes to a ResponseDispatcher bound to this fragment, so
     * the paging fields must be set before the call.
     */
    public final void loadCoupons() {
        HashMap map = new HashMap<>();
        map.put("page", page);
        map.put("size", pageSize);
        String params = m_2.k(map);

        getContext();
        Downloader.fetchUrl(m_2.n("user-bag-coupon/coupon-used-list", params), new ResponseDispatcher(this, 3));
    }

}
