/*
 * Paged invitation list: onViewCreated builds the list, a ShareUserListAdapter over it, an
 * InviteListScrollListener for load-more and an inputmethod.CallbackDispatcher (code 22) for
 * pull-to-refresh, then makes the first request. requestList asks "user-invite/list" for the
 * current page in sizes of 20 and routes the response to app.base2.CallbackDispatcher with code
 * 20. FragmentUpdateTask's branch 0 reads page and writes items, refreshing, loadingMore, adapter,
 * refreshLayout and emptyView of this class.
 */
package app.invite2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.invitation.adapter.ShareUserListAdapter;
import app.call2.Downloader;
import inputmethod.CallbackDispatcher;

public class InviteListFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    public RecyclerView recyclerView;
    public ShareUserListAdapter adapter;
    public ArrayList items;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    /**
     * Page 1 makes FragmentUpdateTask replace the list; any higher value makes it append.
     */
    public int page = 1;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    /**
     * noMoreData makes InviteListScrollListener set pendingLoad rather than load.
     */
    public boolean noMoreData = false;
    public boolean pendingLoad = false;

    public final void requestList() {
        HashMap hashMap = new HashMap();
        hashMap.put("page", Integer.valueOf(this.page));
        hashMap.put("size", Integer.valueOf(20));
        // Unlike the filtered list, no filter_money entry is sent; path and query are joined by
        // m_2.n.
        String k = m_2.k(hashMap);
        getContext();
        Downloader.fetchUrl(m_2.n("user-invite/list", k), new app.base2.CallbackDispatcher(this, 20));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_recyclerview, viewGroup, false);
    }

    @Override
    public final void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {
        // Created before the adapter, which receives this same instance.
        this.items = new ArrayList();
        this.recyclerView = dialogView.findViewById(R.id.recycler_view);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        Context context = getContext();
        ShareUserListAdapter shareUserListAdapter = new ShareUserListAdapter(context, activity, this.items);
        this.adapter = shareUserListAdapter;
        this.recyclerView.setAdapter(shareUserListAdapter);
        this.refreshLayout = dialogView.findViewById(R.id.swipe_refresh);
        this.emptyView = dialogView.findViewById(R.id.empty);
        this.recyclerView.addOnScrollListener(new InviteListScrollListener(this));
        // Two different classes named CallbackDispatcher are in use: this listener uses the
        // inputmethod one and the request uses the app.base2 one.
        this.refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 22));
        requestList();
    }
}
