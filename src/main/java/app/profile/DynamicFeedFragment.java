/*
 * Shows a paged list of a user's dynamics. onViewCreated finds the views, builds the adapter over
 * feedItems, copies the user detail and fires the first loadDynamics request, whose response goes
 * to a ListenerAdapter built on this fragment. The loading, loadingMore, noMoreData and
 * pendingLoadMore flags are public because DynamicScrollListener reads and sets them to decide
 * when another page may be requested.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.model.UserDetailData;

import app.square.moment.MomentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.call2.Downloader;

import app.user.info.UserUtils;

import app.callback.ListenerAdapter;

import app.base2.CallbackDispatcher2;

import app.res.DrawableUtils;

/**
 * 动态流片段
 */
public class DynamicFeedFragment extends Fragment {

    public static final int FIRST_PAGE = 0;
    public RecyclerView recyclerView;
    public MomentAdapter feedAdapter;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyContainer;
    public ImageView emptyIcon;
    public TextView emptyText;
    public TextView emptyDefaultText;
    public ArrayList feedItems;
    public boolean loading;
    public boolean loadingMore;
    public boolean noMoreData;
    public boolean pendingLoadMore;
    public UserDetailData userDetail;
    /**
     * Page number sent with each request. The constructor starts it at 1.
     */
    public int page;
    public final int pageSize;

    public DynamicFeedFragment() {
        page = 1;
        pageSize = 20;
        loading = false;
        loadingMore = false;
        noMoreData = false;
        pendingLoadMore = false;
    }

    /**
     * Builds the query from page and pageSize, so a first call sends page=1 and size=20. For a
     * non-active user it also adds friend_user_id, taken from userDetail.avatar, and uses the
     * other-dynamic endpoint instead of my-dynamic. It needs userDetail, which onViewCreated sets
     * before calling it.
     */
    public final void loadDynamics() {
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        if(!userDetail.isActive) {
            params.put("friend_user_id", userDetail.avatar);
        }
        final String queries = m_2.k(params);
        final String pattern = userDetail.isActive ? "user-dynamic/my-dynamic" : "user-dynamic/other-dynamic";
        getContext();
        // The ListenerAdapter receives the response. Nothing here changes page or the loading
        // flags.
        Downloader.fetchUrl(pattern + queries, new ListenerAdapter(this, 29));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        feedItems = new ArrayList();
        recyclerView = view.findViewById(R.id.recycler_view);
        feedAdapter = new MomentAdapter((AppCompatActivity) requireActivity(), feedItems);
        recyclerView.setAdapter(feedAdapter);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyContainer = view.findViewById(R.id.empty);
        emptyIcon = view.findViewById(R.id.icon_empty);
        emptyText = view.findViewById(R.id.text_empty);
        emptyDefaultText = view.findViewById(R.id.text_empty_default);
        // A zero change duration makes item updates redraw at once instead of running the change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        // This must run before loadDynamics below, which reads userDetail.
        userDetail = UserUtils.cloneUserDetail();
        emptyDefaultText.setVisibility(View.GONE);
        emptyIcon.setImageDrawable(DrawableUtils.getDrawable(requireContext(), R.drawable.empty_icon));
        emptyText.setText("Ta还未发布过动态哦");
        recyclerView.addOnScrollListener(new DynamicScrollListener(this));
        refreshLayout.setOnRefreshListener(
            new CallbackDispatcher2(
                this,
                25
            )
        );
        // Called last, once the adapter, listeners and userDetail are all in place.
        loadDynamics();
    }

}
