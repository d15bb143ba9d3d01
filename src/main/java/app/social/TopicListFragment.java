/*
 * Paged list of editable quick phrases shown through GreetEditAdapter, with pull to refresh and
 * load-more on scroll. loadTopics requests the current page with a size of 50.
 * LoadMoreScrollListener uses the four state flags to decide when the next load may start. The
 * first page is requested at the end of onViewCreated, after the adapter and all listeners are in
 * place.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;

import app.adapters.CallbackDispatcher;
import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.chat.GreetEditAdapter;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicListFragment extends Fragment {

    public static final int initialIndex = 0;
    /**
     * Starts at 1 and is sent as is. It is not advanced in this class, so moving to the next page
     * is left to the reply handler.
     */
    public int page = 1;
    /**
     * finished and loading stop the scroll listener from starting a load. paused makes it only
     * raise pendingLoad.
     */
    public boolean finished = false, loading = false, paused = false, pendingLoad = false;
    public View backView, rightButton;
    public TextView titleView, rightTitleView;
    public ArrayList items;
    public RecyclerView recyclerView;
    public GreetEditAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;

    public TopicListFragment() {

    }

    /**
     * Sends page and size as query parameters. The reply is routed through CallbackDispatcher2
     * with kind 9.
     */
    public void loadTopics() {
        HashMap params = new HashMap<>();
        params.put("page", page);
        params.put("size", 50);
        String query = androidx.fragment.app.m_2.k(params);
        getContext();
        String url = androidx.fragment.app.m_2.n("user/topics-list", query);
        Downloader.fetchUrl(url, new CallbackDispatcher2(this, 9));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        rightTitleView = view.findViewById(R.id.title_right);
        backView = view.findViewById(R.id.back);
        rightButton = view.findViewById(R.id.btn_right);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);

        titleView.setText("快捷语编辑");
        rightTitleView.setText("新增");

        items = new ArrayList();
        // The host activity must be an AppCompatActivity, or this cast throws. The adapter shares
        // the items list and also receives this fragment.
        adapter = new GreetEditAdapter((androidx.appcompat.app.AppCompatActivity) requireActivity(), this, requireContext(), items);
        recyclerView.setAdapter(adapter);

        //添加点击事件
        backView.setOnClickListener(new ActionClickListener(this, 16));
        rightButton.setOnClickListener(new ClickDispatcher(this, 15));
        // The listener reads this fragment's flags, so they must keep their meaning for load-more
        // to work.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // Swipe-to-refresh goes through the app.adapters CallbackDispatcher with kind 12.
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 12));

        // Runs on every view creation using whatever page currently holds.
        loadTopics();
    }

}
