/*
 * Shows the moments of followed users. onViewCreated creates the list, marks the adapter as
 * following, attaches the handlers and requests page 1 of 20 from "user-dynamic/friend-dynamic",
 * with the result passed to a CallbackDispatcher tagged 20. Unlike SquareAllFragment, this class
 * has no onStart reload, so the only request it sends itself is the one at view creation.
 * SquareFollowScrollListener reads loading, reachedEnd and paused and sets reachedEnd and
 * refreshing.
 */
package dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.MultiCallback2;
import app.adapters.CallbackDispatcher;
import app.call2.Downloader;
import app.click.ClickHandler;
import app.moment.ui.MomentAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareFollowFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public View topButton;

    public int page = 1;
    public final int pageSize = 20;

    public MomentAdapter adapter;
    public ArrayList items;

    public boolean loading = false;
    public boolean reachedEnd = false;
    public boolean paused = false;
    /**
     * Set by the scroll listener when the bottom is reached while paused; nothing in this class
     * clears it.
     */
    public boolean refreshing = false;
    public static final int defaultFlag = 0;

    public final void loadData() {
        HashMap params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        String str = m_2.k(params);
        getContext();

        String url = m_2.n("user-dynamic/friend-dynamic", str);
        // This dispatcher is app.adapters.CallbackDispatcher, not the inputmethod one imported by
        // the other two list fragments.
        Downloader.fetchUrl(url, new CallbackDispatcher(this, 20));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square_follow, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The list is created before the adapter, so the adapter and the fragment share one
        // instance.
        items = new ArrayList();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.getItemAnimator().setChangeDuration(0L);

        adapter = new MomentAdapter(getActivity(), getContext(), items);
        // Set before setAdapter, so the first bind already sees following as true.
        adapter.following = true;
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);
        topButton = view.findViewById(R.id.btn_list_top);
        topButton.setOnClickListener(new ClickHandler(this, 29));
        recyclerView.addOnScrollListener(new SquareFollowScrollListener(this));

        refreshLayout.setOnRefreshListener(new MultiCallback2(this, 14));

        loadData();
    }
}
