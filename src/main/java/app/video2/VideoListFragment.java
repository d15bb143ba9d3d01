/*
 * Shows a paged list of videos and plays the video of one item at a time. onViewCreated wires up
 * the RecyclerView, adapter, VideoView and the scroll and refresh listeners, then requests the
 * first page. VideoScrollListener and VideoCountdownTimer call onScrollSettled, which picks
 * playIndex and calls playVisibleVideo. That method downloads the chosen item's video into the
 * cache, and a PlayerHolder gets the file and hands it to the UI thread only if the item is still
 * current. The public flags are state shared with those listener classes, which read and write
 * them.
 */
package app.video2;

import app.video.VideoGridAdapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ResponseDispatcher;
import app.call2.ApiClient;
import app.call2.Downloader;
import app.profile2.ResponseHandler;
import app.schedule.MultiActionRunnable;

import com.belneza.sunshine.R;
import com.belneza.sunshine.videos.model.VideosData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class VideoListFragment extends Fragment {
    public static final int INITIAL_FLAG = 0;
    public View emptyView;
    public ArrayList<VideosData> videos;
    public VideoView videoView;
    public CardView cardView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public VideoGridAdapter adapter;
    /**
     * Page numbering starts at 1; page and pageSize are sent as the page and size request
     * parameters.
     */
    public int page = 1;
    public final int pageSize = 20;
    public boolean ready = false;
    public boolean loadingMore = false;
    public boolean exhausted = false; // all data is exhausted
    /**
     * Raised by the scroll listener when the end of the list is reached after all data is
     * exhausted.
     */
    public boolean pendingLoad = false;
    /**
     * Layout position whose video should play; playVisibleVideo and PlayerHolder both check
     * against it.
     */
    public int playIndex = 0;
    /**
     * -1 means nothing chosen yet. That is also what findLastCompletelyVisibleItemPosition returns
     * when no item is fully visible, so in that case an unforced settle changes nothing.
     */
    public int lastPlayedIndex = -1;
    /**
     * True while the list is being dragged; PlayerHolder and VideoPreparedListener won't start
     * playback while it is set.
     */
    public boolean scrolling = false;

    public VideoListFragment () {}

    /**
     * Restarts playback only when the last fully visible position has changed or force is set.
     * Once that position is above 2, the new playIndex is the position minus a random 0 to 3. For
     * example, position 7 with a draw of 2 gives playIndex 5, while position 2 stays 2.
     */
    public static void onScrollSettled (VideoListFragment fragment, boolean force) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        int currentPos = layoutManager.findLastCompletelyVisibleItemPosition();
        if (fragment.lastPlayedIndex != currentPos || force) {
            fragment.stopVideo();
            fragment.lastPlayedIndex = currentPos;
            currentPos -= (new Random()).nextInt(4);
            fragment.playIndex = (fragment.lastPlayedIndex > 2) ? currentPos : fragment.lastPlayedIndex;
            fragment.playVisibleVideo();
        }
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_left, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.stopVideo();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.playVisibleVideo();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Set up a RecyclerView with the VideoGridAdapter
        this.videos = new ArrayList<>();
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.refreshLayout = view.findViewById(R.id.swipe_refresh);
        this.adapter = new VideoGridAdapter((AppCompatActivity) this.getActivity(), getContext(), this.videos);
        this.recyclerView.setAdapter(this.adapter);
        this.emptyView = view.findViewById(R.id.empty);

        // Set up the VideoView for playback
        videoView = new VideoView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        videoView.setLayoutParams(params);
        // Center in parent
        params.gravity = Gravity.CENTER;
        recyclerView.addOnScrollListener(new VideoScrollListener(this));
        refreshLayout.setOnRefreshListener(new ResponseDispatcher(this, 9));
        this.ready = true;
        loadVideos();
    }

    public final void loadVideos() {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("page", this.page);
        params.put("size", this.pageSize);
        String query = m_2.k(params);
        Downloader.fetchUrl(m_2.n("main/online-video-list", query), new ResponseHandler(this, 1));
    }

    public final void playVisibleVideo() {
        // Returns without playing when no index is chosen, the list is empty, the view hasn't been
        // created, or the fragment is detached.
        if (this.playIndex < 0 || this.videos.size() < 1) return;
        if (recyclerView == null) return;
        if (getContext() == null) return;

        VideoGridAdapter.VideoGridViewHolder holder = (VideoGridAdapter.VideoGridViewHolder)
            this.recyclerView.findViewHolderForLayoutPosition(this.playIndex);
        // The holder is null when that position isn't laid out, so items off screen are skipped.
        if (holder == null) return;

        final View itemView = holder.itemView;
        final VideosData video = videos.get(this.playIndex);
        // The index is captured so the download callback can tell whether the user has moved on
        // before it finishes.
        final int index = this.playIndex;

        Downloader.downloadToCache(getContext(), video.videoUrl, new PlayerHolder(this, itemView, index));
    }

    public final void stopVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        // Setting cardView to null makes a second call leave the card alone.
        if (this.cardView != null) {
            this.cardView.removeAllViews();
            this.cardView.setVisibility(View.GONE);
            this.cardView = null;
        }
    }

    /**
     * Receives the downloaded video for one list item and plays it if that item is still current.
     */
    public static final class PlayerHolder implements ApiClient.DownloadListener {
        public final VideoListFragment fragment;
        public final View itemView;
        public final int index;

        public PlayerHolder(VideoListFragment fragment, View itemView, int index) {
            this.fragment = fragment;
            this.itemView = itemView;
            this.index = index;
        }

        @Override
        public final void onComplete(File file) {
            // Downloads that finish after playIndex has changed, or while the list is being
            // dragged, are dropped.
            if (index == fragment.playIndex && !fragment.scrolling) {
                // The fragment may have been detached while the download ran.
                if (fragment.getActivity() == null) return;
                fragment.getActivity().runOnUiThread(new MultiActionRunnable(this, itemView, file, 3));
            }
        }

        @Override
        public final void onFailure() {
        }
    }
}
