/*
 * Shows the user's coupon bag as a paged list. The view is inflated, its widgets are bound, a
 * TicketAdapter is built over couponList, listeners are attached and the first page is requested
 * straight away. The paging state sits in public fields that CouponBagScrollListener reads and
 * sets when the list reaches its last item. Both classes must therefore agree on what page,
 * isRequesting, isLoading and isLastPage mean.
 */
package app.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.dialog3.DispatchClickListener;
import app.entrance.ActionClickListener;
import app.exchange.ProfitCallbacks;
import app.ticket.adapter.TicketAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponBagFragment extends Fragment {

    public final static int FIRST_INDEX = 0;
    public View backButton;
    public View useButton;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public TicketAdapter adapter;
    /**
     * Created in onViewCreated before the adapter is built from it, so it stays null until the
     * view exists.
     */
    public ArrayList couponList;
    /**
     * One-based page number sent as the page parameter. It starts at 1, so the first request asks
     * for rows 1 to 20 when pageSize is 20.
     */
    public int page = 1;
    public final int pageSize = 20;
    public boolean isLoading = false;
    /**
     * Set by the scroll listener when a next-page load is triggered. While it is true, further
     * scrolls to the bottom are ignored.
     */
    public boolean isRequesting = false;
    public boolean isLastPage = false;
    public boolean hasPendingLoad = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ticket, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        backButton = view.findViewById(R.id.back);
        useButton = view.findViewById(R.id.btn_use);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);

        // 准备数据
        couponList = new ArrayList();
        // The adapter and the fragment share this list, so it must exist before the adapter is
        // built.
        adapter = new TicketAdapter(requireContext(), couponList);
        recyclerView.setAdapter(adapter);

        // 点击事件
        backButton.setOnClickListener(new DispatchClickListener(this, 19));
        useButton.setOnClickListener(new app.entrance.ActionClickListener(this, 15));

        // 设置滚动到底部的监听器
        recyclerView.addOnScrollListener(new CouponBagScrollListener(this));

        // 设置下拉刷新的监听器
        refreshLayout.setOnRefreshListener(new CallbackDispatcher2(this, 29));

        // 加载优惠券数据
        loadCoupons();

    }

    /**
     * Builds a page and size map from the current fields, for example page 1 and size 20, and
     * turns it into a parameter string. It sends that string with the bag-list endpoint to
     * Downloader.fetchUrl, with a ProfitCallbacks bound to this fragment as the callback. Set page
     * before calling this, because it reads the field as it is at the time of the call.
     */
    public final void loadCoupons() {
        HashMap map = new HashMap<>();
        map.put("page", page);
        map.put("size", pageSize);
        String params = m_2.k(map);

        getContext();
        Downloader.fetchUrl(m_2.n("user-bag-coupon/coupon-bag-list", params), new ProfitCallbacks(this, 3));
    }

}
