/*
 * Shows a paged list fetched from browse/my-browse, with pull-to-refresh and load-more. page and
 * pageSize build each request, and ResponseHandler receives the replies. refreshing, loadingMore
 * and finished are shared with LoadMoreScrollListener, which uses them to hold back new requests
 * while one is running and to stop once all data has loaded. onViewCreated wires the list, adapter
 * and listeners, then starts the first load.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ResponseDispatcher;
import app.call2.Downloader;
import app.user.adapter.VisitListAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitListFragment extends Fragment
{
    public ConstraintLayout emptyView;
    public int page;
    public final int pageSize;
    public boolean refreshing;
    public boolean loadingMore;
    public boolean finished;
    public boolean toastShown;
    /**
     * Backing list shared with the adapter, so each change must be followed by a matching notify
     * call.
     */
    public ArrayList items;
    public VisitListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public static final int NO_STATE = 0;

    public VisitListFragment() {
        page = 1;
        pageSize = 20;
        refreshing = false;
        loadingMore = false;
        finished = false;
        toastShown = false;
    }

    /**
     * Sends page and the fixed size of 20 as query parameters. onViewCreated sets loadingMore
     * before calling it, as LoadMoreScrollListener does.
     */
    public final void loadPage() {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("size", pageSize);
        String query = m_2.k(map);
        getContext();
        String url = m_2.n("browse/my-browse", query);
        Downloader.fetchUrl(url, new ResponseHandler(this, 0));
    }

    /**
     * Empties the list, marks all data as loaded and shows the empty view. Page 1 comes from a
     * refresh, so its spinner is stopped; any later page only resets loadingMore.
     */
    public final void clearItems() {
        finished = true;
        // The size is read before clear so the removal notice covers the old range, e.g. 35 items
        // notify a removal of 35 from position 0.
        int oldSize = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, oldSize);
        if (page == 1) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
        } else {
            loadingMore = false;
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visit_right, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        items = new ArrayList();
        adapter = new VisitListAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // Pull-to-refresh is routed to ResponseDispatcher with this fragment and code 4.
        refreshLayout.setOnRefreshListener(new ResponseDispatcher(this, 4));
        // loadingMore is set before the first request so that a scroll during it does not start
        // another.
        loadingMore = true;
        loadPage();
    }
}
