/*
 * Shows a vertically swiping pager of videos passed in by the launching intent, opening at the
 * requested position. inflateBinding checks that the required child views exist and wraps them in
 * a PagerBinding. loadData installs the adapter and a page-change callback that pauses the
 * previously selected item's video, starts the newly selected one and records it in
 * currentPosition. When the selection nears the end of the list, the callback requests the next
 * page once, guarded by the loading flag. onPause and onResume go through handlePlayback, which
 * saves and restores the playback offset only after a page has been selected.
 */
package com.belneza.sunshine.videos;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.viewpager2.widget.ViewPager2;

import app.account.ResponseDispatcher;
import app.base2.BaseBindingActivity;
import androidx.viewbinding.ViewBinding;
import app.call2.Downloader;
import app.dialog3.DialogClickListener;
import app.ui.binding.PagerBinding;
import app.video.VideoCarouselAdapter;
import util.ViewFinder;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoViewPagerActivity extends BaseBindingActivity {

    public ArrayList videoList;
    public VideoCarouselAdapter adapter;
    public int page = 1;
    public boolean reachedEnd = false;
    public boolean loading = false;

    public int currentPosition = -1;
    public static final int DEFAULT_POSITION = 0;
    public int savedPosition;
    public boolean pageReady;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_video_view_pager, null, false);
        // missingId always holds the ID being looked up, so the exception names the first absent
        // view; for example, if back exists but back_i does not, the message names back_i.
        int missingId = R.id.back;
        View backView = ViewFinder.findChildViewById(R.id.back, view);
        if (backView != null) {
            missingId = R.id.back_i;
            if ((ImageView) ViewFinder.findChildViewById(R.id.back_i, view) != null) {
                missingId = R.id.viewpager;
                ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(R.id.viewpager, view);
                if (pager != null) {
                    return new PagerBinding((ConstraintLayout) view, backView, pager);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupListeners() {
        ((PagerBinding) binding).indicator.setOnClickListener(new DialogClickListener(this, 22));
    }

    @Override
    public final void loadData() {
        // Stays 0 when there is no intent or the extra is absent.
        int position = DEFAULT_POSITION;
        if (getIntent() != null) {
            videoList = getIntent().getParcelableArrayListExtra("video_list");
            position = getIntent().getIntExtra("video_position", DEFAULT_POSITION);
        }
        // getParcelableArrayListExtra returns null when the extra is missing, so an empty list
        // keeps the adapter and the size check below from failing.
        if (videoList == null) videoList = new ArrayList<>();

        adapter = new VideoCarouselAdapter(this, videoList);
        ((PagerBinding) binding).pager.setOffscreenPageLimit(1);
        ((PagerBinding) binding).pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        ((PagerBinding) binding).pager.setAdapter(adapter);

        ((PagerBinding) binding).pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The adapter is told the selected position before any view work, so it is updated
                // even if the view lookups below fail.
                adapter.currentPosition = position;
                // currentPosition starts at -1, so the very first selection skips pausing because
                // no earlier page exists.
                if (currentPosition > -1) {
                    try {
                        // Item views are found by a tag equal to their adapter position; if the
                        // old page is no longer attached, findViewWithTag returns null and the
                        // caught exception leaves nothing to pause.
                        VideoView videoView = ((PagerBinding) binding).pager.findViewWithTag(currentPosition).findViewById(R.id.video_view);
                        if (videoView.canPause()) videoView.pause();
                    } catch (Exception e) { }
                }

                // 确保当前位置视频可以正常播放
                try {
                    // If the selected page is not laid out yet, this lookup fails, the exception
                    // is swallowed and playback does not start for it.
                    VideoView videoView = ((PagerBinding) binding).pager.findViewWithTag(position).findViewById(R.id.video_view);
                    View cover = ((PagerBinding) binding).pager.findViewWithTag(position).findViewById(R.id.cover);
                    View playIcon = ((PagerBinding) binding).pager.findViewWithTag(position).findViewById(R.id.icon_play);
                    playIcon.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.start();
                    cover.setVisibility(View.GONE);
                } catch (Exception e) { }

                // Updated only after the old page is paused, since the pause step reads the
                // previous value.
                currentPosition = position;

                // 接近末尾时加载更多
                if (!loading && !reachedEnd && position > videoList.size() - 2) {
                    // Set before the request so further page changes cannot fire a duplicate
                    // request while one is in flight; the response handler is expected to clear
                    // it.
                    loading = true;
                    // page starts at 1, so the first extra request asks for page 2. The trigger
                    // fires only on the last item: with 20 videos, position 19 > 18 loads more but
                    // position 18 does not.
                    page++;
                    Map<String, Object> parms = new HashMap<String, Object>();
                    parms.put("page", page);
                    parms.put("size", 20);
                    Downloader.fetchUrl(m_2.n("main/online-video-list", m_2.k(parms)), new ResponseDispatcher(VideoViewPagerActivity.this, 8));
                }

                // Opens the gate in handlePlayback, so lifecycle calls before any page is selected
                // do nothing.
                pageReady = true;
            }
        });

        ((PagerBinding) binding).pager.setCurrentItem(position, false);
    }

    /**
     * pause true shows the play icon, pauses and stores the offset in milliseconds; pause false
     * hides the icon, seeks back to that offset and restarts, so a resume without an earlier pause
     * seeks to 0.
     */
    public final void handlePlayback(boolean pause) {
        if (!pageReady) return;
        try {
            View view = ((PagerBinding) binding).pager.findViewWithTag(currentPosition);
            VideoView videoView = view.findViewById(R.id.video_view);
            View playIcon = view.findViewById(R.id.icon_play);

            if (pause) {
                playIcon.setVisibility(View.VISIBLE);
                if (videoView.canPause()) videoView.pause();
                savedPosition = videoView.getCurrentPosition();
            } else {
                playIcon.setVisibility(View.GONE);
                videoView.seekTo(savedPosition);
                videoView.start();
            }
        } catch (Exception e) { }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The navigation bar is white while this screen is paused and black while it is shown.
        getWindow().setNavigationBarColor(Color.WHITE);
        handlePlayback(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().setNavigationBarColor(Color.BLACK);
        handlePlayback(false);
    }
}
