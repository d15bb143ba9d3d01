/*
 * Shows a swipe-refreshable, paged list of users. onViewCreated wires the list, starts the first
 * load on the thread pool, and routes refresh and the top button through dispatcher objects. The
 * scroll listener asks j1 for more once the user passes the middle of the list. refreshMode and
 * the two loading flags are shared with the code that delivers pages, such as UiUpdateTask, which
 * calls loadingState when a page lands so the next load can start.
 */
package app.destiny;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.j1;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.anim.ConversationItemAnimator;
import app.call2.ThreadPoolManager;
import app.click.ClickHandler;
import inputmethod.CallbackDispatcher;
import app.online.UserListAdapter;
import app.task.TaskRunner;

import com.belneza.sunshine.R;

import java.util.ArrayList;

public class OnlineFragment extends Fragment {
    public static final int DEFAULT_PAGE = 0;
    public RecyclerView recyclerView;
    public UserListAdapter adapter;
    /**
     * Shared with the adapter, so every change must be followed by a matching notify call, as
     * clearItems and UiUpdateTask do.
     */
    public ArrayList items;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public View topButton;
    // 1 为刷新，否则为加载更多
    public int refreshMode = 1;
    /**
     * While either flag is true, onScrolled starts no new load-more.
     */
    public boolean refreshLoading = false;
    public boolean loadMoreLoading = false;
    /**
     * clearItems and the end of the list set this. While it is true, scrolling never starts a
     * load-more.
     */
    public boolean refreshedCleared = false;
    /**
     * -1 means no saved position; a refresh resets it through scrollToPosition(true).
     */
    public int scrollPosition = -1;


    /**
     * Clears only the flag of the current mode, so refreshMode must match the load that finished;
     * in refresh mode it also stops the swipe spinner.
     */
    public final void loadingState() {
        if (refreshMode == 1) {
            refreshLoading = false;
            refreshLayout.setRefreshing(false);
        } else {
            loadMoreLoading = false;
        }
    }


    // 滚动位置
    public final void scrollToPosition(boolean updated) {
        if (updated) {
            scrollPosition = -1;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final View recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // updated tells DialogTaskRunnable whether a refresh produced the data; posting queues
            // it on the view instead of running it inside this call.
            recyclerView.post(new DialogTaskRunnable(this, layoutManager, updated, 0));
        }
    }


    class ScrollListener extends RecyclerView.OnScrollListener {
        public ScrollListener() {
            super();
        }

        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each stop of scrolling posts the same runnable with false, leaving scrollPosition as
            // it is.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View list = OnlineFragment.this.recyclerView;
                if (list != null) {
                    list.post(new DialogTaskRunnable(OnlineFragment.this, layoutManager, false, 0));
                }
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The top button shows only when the list is not being dragged and the first visible
            // row is past 0, so any drag hides it.
            if (newState != RecyclerView.SCROLL_STATE_DRAGGING && manager != null && manager.findFirstVisibleItemPosition() > 0) {
                topButton.setVisibility(View.VISIBLE);
            } else {
                topButton.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();

            // The threshold is half the list. With 21 items it passes once the last visible index
            // reaches 10. An empty list gives (0-1)/2 = 0 against a last position of -1, so it
            // never fires.
            if (lastVisiblePosition >= (totalItemCount - 1) / 2) {
                if (!refreshLoading && !loadMoreLoading) {
                    // 防止clear后触发加载
                    if (refreshedCleared) {
                        return;
                    }
                    // Setting the flag before posting blocks repeat triggers from later scroll
                    // events until loadingState clears it.
                    loadMoreLoading = true;
                    if (totalItemCount > 0) {
                        recyclerView.post(new j1(OnlineFragment.this, 2));
                    }
                }
            }
        }
    }

    /**
     * Sets the cleared flag first so later scrolls can't load more, then notifies removal of the
     * old count and shows the empty view.
     */
    public final void clearItems() {
        refreshedCleared = true;
        int size = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, size);
        loadingState();
        emptyView.setVisibility(View.VISIBLE);
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_d_online, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        items = new ArrayList();
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycleview_destiny_online);
        emptyView = view.findViewById(R.id.empty);
        topButton = view.findViewById(R.id.btn_list_top);

        Context context = getContext();
        // The adapter holds this same list, so items must not be reassigned after this.
        recyclerView.setAdapter(adapter = new UserListAdapter(context, (AppCompatActivity) getActivity(), items));
        recyclerView.setItemAnimator(new ConversationItemAnimator());
        recyclerView.addOnScrollListener(new ScrollListener());
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 8));
        topButton.setOnClickListener(new ClickHandler(this, 5));
        // The first load starts with refreshMode still 1 from its initializer.
        ThreadPoolManager.getInstance().execute(new TaskRunner(this, 4));
    }
}
