/*
 * Fragment that shows videos in a vertical RecyclerView that snaps to one item at a time, seeded
 * with a clone of the user's current VideosData. It asks the online video list endpoint for pages
 * of 20 through Downloader with a UserListCallback. It shares its paging flags and item positions
 * with VideosFragmentScrollListener, which reads and updates them while scrolling.
 */
package videos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.model.VideosData;

import java.util.ArrayList;
import java.util.HashMap;

import app.video.VideoPagerAdapter;

import app.social.UserListCallback;

import app.call2.Downloader;

import app.dialog3.DialogClickListener;

import app.account.ResponseDispatcher;

public class VideosPageFragment extends Fragment {
    public static final int INITIAL_PAGE_INDEX = 0;
    public VideoPagerAdapter adapter;
    /**
     * Pages are counted from 1; refreshList treats page 1 as a refresh and any other page as a
     * load-more.
     */
    public int page = 1;
    public ArrayList<VideosData> videos;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public boolean dataReady = false;
    public boolean pendingNextPage = false;
    public View backButton;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    public int lastCompletelyVisible = 0;
    /**
     * -1 means no item has been flagged yet; the scroll listener writes both this field and
     * lastCompletelyVisible.
     */
    public int lastPlayed = -1;

    /**
     * The refreshing argument goes only to the callback; the request uses the current page field,
     * so page must already hold the page to fetch.
     */
    public final void loadVideos(boolean refreshing) {
        HashMap params = new HashMap<>();
        params.put("page", page);
        params.put("size", 20);
        String url = m_2.n(
                "main/online-video-list",
                m_2.k(params));
        // requireContext throws IllegalStateException if the fragment is detached, which stops the
        // request before it is sent.
        requireContext();
        Downloader.fetchUrl(
                url,
                new UserListCallback(this, refreshing));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshList() {
        // Once dataReady is set, the scroll listener records pendingNextPage instead of starting
        // another load.
        dataReady = true;
        int size = videos.size();
        // A single remaining item is kept; two or more are all removed.
        if (size > 0 && size != 1) {
            videos.clear();
        }
        adapter.notifyDataSetChanged();
        if (page == 1) {
            refreshing = false;
            SwipeRefreshLayout refreshLayout = this.refreshLayout;
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        } else {
            loadingMore = false;
        }
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_videos_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);

        videos = new ArrayList<>();
        // If cloning fails, the exception is dropped and the list starts empty.
        try {
            videos.add((VideosData) User.getInstance().videosData.clone());
        } catch (Exception e) {
        }

        // Snapping makes each scroll settle on a single item, which the scroll listener then reads
        // as the last completely visible position.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoPagerAdapter(requireContext(), (AppCompatActivity) requireActivity(), videos);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new DialogClickListener(this, 24));

        recyclerView.addOnScrollListener(new VideosFragmentScrollListener(this));

        refreshLayout.setOnRefreshListener(new ResponseDispatcher(this, 10));

        // Set before the first load so the scroll listener cannot start a load-more while it runs.
        refreshing = true;
        loadVideos(false);
    }
}
