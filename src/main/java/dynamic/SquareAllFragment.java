/*
 * Shows the all-moments square list and loads pages of 20 from "user-dynamic/dynamic-list", with
 * results sent to a CallbackDispatcher tagged 14. The first request is sent from onViewCreated.
 * onStart sends another page-1 request only when the User singleton's isSoundEnabled flag is set,
 * and clears that flag so the reload happens once. SquareAllScrollListener reads loading,
 * reachedEnd and paused and sets reachedEnd and refreshing; swipe-to-refresh and the top button
 * use tagged handler objects that hold this fragment.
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
import app.call2.Downloader;
import app.click.ClickHandler;
import inputmethod.CallbackDispatcher;
import app.moment.ui.MomentAdapter;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareAllFragment extends Fragment {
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
     * Set by the scroll listener when the bottom is reached while paused, and cleared by onStart's
     * reload.
     */
    public boolean refreshing = false;
    public static final int defaultFlag = 0;

    public final void loadData() {
        HashMap params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        String str = m_2.k(params);
        getContext();

        String url = m_2.n("user-dynamic/dynamic-list", str);
        Downloader.fetchUrl(url, new CallbackDispatcher(this, 14));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square_all, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The shared flag is cleared first, so this is a one-shot reload: later starts skip it
        // unless the flag is set again. onViewCreated runs before onStart, so a start with the
        // flag set sends a second page-1 request right after the initial one.
        if (User.getInstance().isSoundEnabled) {
            User.getInstance().isSoundEnabled = false;

            page = 1;
            refreshing = false;
            // loading is raised before the request so the scroll listener's bottom check stays
            // idle while the request is in flight.
            loading = true;
            loadData();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        items = new ArrayList();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.getItemAnimator().setChangeDuration(0L);

        adapter = new MomentAdapter(getActivity(), getContext(), items);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);
        topButton = view.findViewById(R.id.btn_list_top);
        topButton.setOnClickListener(new ClickHandler(this, 28));
        recyclerView.addOnScrollListener(new SquareAllScrollListener(this));

        refreshLayout.setOnRefreshListener(new MultiCallback2(this, 13));

        // The initial load uses the field defaults, page 1 and size 20.
        loadData();
    }
}
