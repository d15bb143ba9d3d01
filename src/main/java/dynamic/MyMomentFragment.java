/*
 * Shows the current user's own moments in a list. onViewCreated binds the views, creates the
 * shared item list and adapter, and attaches the click, scroll and refresh handlers. Each onResume
 * then resets to page 1 and requests a page of 20 from "user-dynamic/my-dynamic", and the response
 * goes to a CallbackDispatcher tagged 13. The fields are public because MyMomentScrollListener
 * reads reachedEnd, loading and paused, sets loading, and toggles topButton.
 */
package dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.CallbackRelay;
import app.base2.DialogClickDispatcher;
import app.call2.Downloader;
import app.click.ActionClickListener;
import inputmethod.CallbackDispatcher;
import app.ui.listener.ClickRouter;
import app.moment.ui.MomentAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMomentFragment extends Fragment {
    public View backView;
    public TextView titleView;
    public Button postButton;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public View topButton;

    /**
     * page starts at 1 and is reset to 1 on every resume; nothing in this class advances it.
     */
    public int page = 1;
    public final int pageSize = 20;

    public MomentAdapter adapter;
    /**
     * Shared by reference with the adapter and created in onViewCreated, so it exists before
     * onResume sends the first request.
     */
    public ArrayList items;

    public boolean reachedEnd = false;
    public boolean loading = false;
    public boolean paused = false;
    public static final int defaultFlag = 0;

    /**
     * The parameters are the current page and pageSize; the string built from them is passed with
     * the path to produce the url, and the response is delivered asynchronously to the dispatcher.
     */
    public final void loadData() {
        HashMap params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        String str = m_2.k(params);
        getContext();

        String url = m_2.n("user-dynamic/my-dynamic", str);
        Downloader.fetchUrl(url, new CallbackDispatcher(this, 13));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_moment, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so this is also the first load, and every return to
        // the fragment restarts from page 1.
        page = 1;
        loadData();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        backView = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.title);
        postButton = view.findViewById(R.id.btn_post);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);
        topButton = view.findViewById(R.id.btn_list_top);

        titleView.setText("我的动态");

        items = new ArrayList();
        // A zero change duration makes item-change updates replace rows without an animated
        // change.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        adapter = new MomentAdapter(requireActivity(), getContext(), items);
        recyclerView.setAdapter(adapter);

        backView.setOnClickListener(new DialogClickDispatcher(this, 25));
        postButton.setOnClickListener(new ClickRouter(this, 26));
        topButton.setOnClickListener(new ActionClickListener(this, 25));
        recyclerView.addOnScrollListener(new MyMomentScrollListener(this));
        refreshLayout.setOnRefreshListener(new CallbackRelay(this, 18));
    }
}
