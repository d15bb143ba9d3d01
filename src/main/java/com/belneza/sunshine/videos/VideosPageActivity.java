/*
 * Shows a vertically snapping list of videos with pull-to-refresh and paged loading. onCreate
 * seeds the list with a copy of the user's stored videosData, attaches a PagerSnapHelper so one
 * item settles at a time, registers scroll and refresh listeners, then requests the first page.
 * VideosResponseHandler receives each page, and onLoadFinished trims the list, notifies the
 * adapter and clears the refresh or load-more flag depending on the page. cacheCurrentVideo
 * downloads the current item's video into the cache, hands the file to a UI task if the user is
 * still on that item, and prefetches the video two items ahead. A single VideoView is created in
 * code and started or paused with the activity lifecycle.
 */
package com.belneza.sunshine.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.MultiCallback2;
import app.base.BaseActivity;
import app.call2.ApiClient;
import app.call2.Downloader;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.profile.ui.VideosResponseHandler;
import app.square.UiActionTask;
import app.util.AppHelper;
import app.video.VideoPageAdapter;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.model.VideosData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideosPageActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public FrameLayout container;
    public View backView;
    public View emptyView;
    public ImageView playIcon;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList videos;
    public VideoPageAdapter adapter;
    public int page = 1;
    public static final int INITIAL_INDEX = 0;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public boolean hasLoaded = false;
    public boolean paused = false;
    public int currentPosition = INITIAL_INDEX;
    public int playingPosition = -1;
    public int itemPosition = 0;

    public VideoView videoView;

    public boolean cancelled = false;
    public boolean initialized = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_page);

        videos = new ArrayList<>();
        try {
            // A clone is added so changes to the list item do not touch the singleton's object;
            // the copy is shallow. If videosData is null or cloning fails, the error is swallowed
            // and the list starts empty.
            VideosData videosData = (VideosData)User.getInstance().videosData.clone();
            videos.add(videosData);
        } catch (Exception e) { }

        backView = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new VideoPageAdapter(this, this, videos);
        recyclerView.setAdapter(adapter);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        playIcon = findViewById(R.id.icon_play);
        // Built in code rather than from the layout; the parameters below make it fill a
        // FrameLayout parent, centered.
        videoView = new VideoView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);

        // 初始化 SnapHelper
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        // 监听滑动事件
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new videos.VideosPageScrollListener(this));

        // 下拉
        swipeRefresh.setOnRefreshListener(new MultiCallback2(this, 28));

        // Marks the first load as a refresh; onLoadFinished clears this flag when page is 1.
        refreshing = true;
        loadVideos(false);

        recyclerView.post(new videos.VideosActionRunnable(this, 0));

        // Click handling for the back view and for the shared VideoView is set only after the
        // first load has been requested.
        backView.setOnClickListener(new DialogClickListener(this, 23));
        videoView.setOnClickListener(new ClickDispatcher(this, 28));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback resumes and the play icon is hidden every time the activity returns to the
        // foreground.
        videoView.start();
        playIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // canPause guards the pause so a VideoView with nothing loaded is left alone.
        if (videoView.canPause()) videoView.pause();

    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    /**
     * Requests 20 items for the current page; pull is passed to the response handler, which tells
     * a pull-to-refresh load from other loads.
     */
    public final void loadVideos(boolean pull) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("page", page);
        parms.put("size", 20);
        Downloader.fetchUrl(m_2.n("main/online-video-list", m_2.k(parms)), new app.profile.ui.VideosResponseHandler(1, this, pull));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void onLoadFinished() {
        // Set on every completed load, whether refresh or next page.
        hasLoaded = true;
        int size = videos.size();
        // A refresh clears lists of two or more items, so a single seeded item survives. A later
        // page keeps the loaded videos and drops only the loading row, as VideosListUpdater does.
        if (page != 1) androidx.activity.result.c_2.r(videos, 1);
        else if (size > 0 && size != 1) videos.clear();
        adapter.notifyDataSetChanged();
        // Page 1 ends a refresh and stops the spinner if it is showing; any later page ends a
        // load-more instead.
        if (page == 1) {
            refreshing = false;
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        } else loadingMore = false;

        emptyView.setVisibility(View.GONE);
    }

    public final void cacheCurrentVideo() {
        // The position is captured now so the download callback can compare it with
        // currentPosition at completion and drop the result if the user has moved on.
        int position = currentPosition;
        if (position < 0 || videos.size() < 1) return;
        if (recyclerView == null) return; // 保护：RecyclerView未初始化
        // 获取当前位置item
        VideoPageAdapter.VideoPageViewHolder holder = (VideoPageAdapter.VideoPageViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        // Returns when the item at this position is not laid out, so nothing is downloaded for an
        // off-screen item.
        if (holder == null) return;
        View itemView = holder.itemView;
        // 当前视频缓存任务
        VideosData videosData = (VideosData) videos.get(position);
        Downloader.downloadToCache(this, videosData.videoUrl, new PlayerHost() {
            @Override
            public void onComplete(File downloadedFile) {
                // 只处理当前未被切换的视频
                if (position == currentPosition && !cancelled) {
                    // The UI task is posted to the main thread because the download callback may
                    // run on another thread.
                    runOnUiThread(new UiActionTask(this, itemView, downloadedFile, 3));
                    // 预缓存后面第 2 个视频
                    if (videos.size() - 1 >= currentPosition + 2) {
                        VideosData videosData = (VideosData) videos.get(currentPosition + 2);
                        String url = videosData.videoUrl;
                        String fileName = AppHelper.md5(url);
                        Context context = VideosPageActivity.this;
                        // The cache file name is the MD5 of the URL, so each URL maps to one file;
                        // if the activity is gone, the application context supplies the cache
                        // directory.
                        File file = new File(String.format("%s%s", (context == null ? MainApplication.appContext : context).getCacheDir(), fileName));
                        // Skipped when the file already exists, so a prefetched video is not
                        // downloaded twice.
                        if (!file.exists()) ApiClient.downloadFile(url, file, null);
                    }
                }
            }
            @Override
            public void onFailure() { }
        });
    }

    /**
     * A download listener of this activity; the playback listeners reach the activity through it.
     */
    public abstract class PlayerHost implements ApiClient.DownloadListener {
        /**
         * Gives the listener direct access to the enclosing activity.
         */
        public final VideosPageActivity activity = VideosPageActivity.this;
    }
}
