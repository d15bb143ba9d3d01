/*
 * Shows the current user's fans in a paged RecyclerView with pull-to-refresh. onViewCreated builds
 * the adapter over items, attaches FansScrollListener for load-more and MultiCallback2 25 for
 * refresh, then requests page 1. loadFansList asks for the current page of 20, and
 * CallbackDispatcher 5 handles the response. resetList is the path for an empty result.
 * isRefreshing and isLoading stop the scroll listener from starting a second request while one is
 * pending.
 */
package app.profile2;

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

import app.account.CallbackDispatcher;
import app.adapters.MultiCallback2;
import app.call2.Downloader;
import app.user.adapter.UserRelationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

// 我的粉丝 ----------------------------------------------------------------------------------------------------
public class FansListFragment extends Fragment {
    
    public static final int DEFAULT_TYPE = 0;
    
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public RecyclerView recyclerView;
    /**
     * The adapter shares this list, so every change to it must be followed by a notify call.
     */
    public ArrayList items;
    public UserRelationAdapter adapter;
    /**
     * Page number used by loadFansList, starting at 1; page 1 means a refresh rather than a
     * load-more.
     */
    public int page = 1;
    public boolean isRefreshing = false;
    public boolean isLoading = false;
    public boolean noMoreData = false;
    /**
     * Set after the end-of-data toast is shown so the scroll listener doesn't show it again.
     */
    public boolean noMoreToastShown = false;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relation_right, container, false);
    }
    
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.emptyView = view.findViewById(R.id.empty);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.refreshLayout = view.findViewById(R.id.swipe_refresh);
        
        this.items = new ArrayList<>();
        
        adapter = new UserRelationAdapter(requireContext(), (AppCompatActivity) requireActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new app.profile2.FansScrollListener(this));
        
        refreshLayout.setOnRefreshListener(new MultiCallback2(this, 25));
        
        // Set before the first request so scrolling can't start a load-more while page 1 is
        // pending.
        isRefreshing = true;
        loadFansList();
    }
    
    
    public final void loadFansList() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("page", page);
        m.put("size", 20);
        String paramsStr = m_2.k(m);
        
        String url = "friend/fans-list";
        url = m_2.n(url, paramsStr);
        
        Downloader.fetchUrl(url, new CallbackDispatcher(this, 5));
    }
    
    
    /**
     * Handles an empty result by clearing the list and showing the empty view. The size is read
     * before clear so the removal covers the old rows; for example, 15 rows give
     * notifyItemRangeRemoved(0, 15).
     */
    public final void resetList() {
        noMoreData = true;
        int size = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, size);
        
        // Clears the in-flight flag that matches the kind of request that just finished.
        if (page == 1) {
            isRefreshing = false;
            refreshLayout.setRefreshing(false);
        } else {
            isLoading = false;
        }
        emptyView.setVisibility(View.VISIBLE);
    }
}
