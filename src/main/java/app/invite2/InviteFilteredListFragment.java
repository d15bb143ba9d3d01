/*
 * Paged list fragment whose requests add filter_money=1. onViewCreated builds the list, a
 * ShareUserAdapter over it, a FilteredListScrollListener for load-more and a CallbackDispatcher2
 * (code 22) for pull-to-refresh, then makes the first request. requestList asks "user-invite/list"
 * for the current page in sizes of 20 and hands the response to ListenerAdapter with code 28. The
 * scroll listener reads and sets the public page and flag fields.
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

import app.invitation.adapter.ShareUserAdapter;
import app.callback.ListenerAdapter;
import app.call2.Downloader;
import app.base2.CallbackDispatcher2;

public class InviteFilteredListFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    public RecyclerView recyclerView;
    public ShareUserAdapter adapter;
    public ArrayList items;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    /**
     * requestList only reads page; it starts at 1 and nothing in this class advances it.
     */
    public int page = 1;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    /**
     * When set, the scroll listener marks pendingLoad instead of requesting another page.
     */
    public boolean noMoreData = false;
    public boolean pendingLoad = false;


    public final void requestList() {
        HashMap hashMap = new HashMap();
        hashMap.put("page", Integer.valueOf(this.page));
        hashMap.put("size", Integer.valueOf(20));
        hashMap.put("filter_money", "1");
        String k = m_2.k(hashMap);
        // The return value is discarded; getContext returns null when the fragment is detached and
        // does not throw.
        getContext();
        Downloader.fetchUrl("user-invite/list" + k, new ListenerAdapter(this, 28));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_recyclerview, viewGroup, false);
    }

    @Override
    public final void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {
        // The adapter receives this same list instance, so later changes to items show after an
        // adapter notify.
        this.items = new ArrayList();
        this.recyclerView = dialogView.findViewById(R.id.recycler_view);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        Context context = getContext();
        ShareUserAdapter shareUserAdapter = new ShareUserAdapter(context, activity, this.items);
        this.adapter = shareUserAdapter;
        this.recyclerView.setAdapter(shareUserAdapter);
        this.refreshLayout = dialogView.findViewById(R.id.swipe_refresh);
        this.emptyView = dialogView.findViewById(R.id.empty);
        this.recyclerView.addOnScrollListener(new FilteredListScrollListener(this));
        this.refreshLayout.setOnRefreshListener(new CallbackDispatcher2(this, 22));
        requestList();
    }
}
