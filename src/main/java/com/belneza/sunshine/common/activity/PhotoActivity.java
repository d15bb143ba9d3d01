/*
 * Shows a swipeable full-screen viewer for a list of photo and video items passed in the launching
 * intent, one VideoFragment per item inside a ViewPager2. onCreate builds every fragment up front,
 * hands the list to PhotoPagerAdapter, then picks the start page from saved state or the intent.
 * When the intent asks for an action button and carries target info, hasActionButton is set. That
 * flag makes onResume load the coupon bag and makes finish skip the fade animation. Any touch that
 * reaches the activity itself closes it.
 */
package com.belneza.sunshine.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.message.model.IMTargetData;

import app.base.VideoFragment;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.GreetHelper;

import app.adapters.CallbackDispatcher;

import app.click.ActionClickListener;

import app.click2.LoginGuardedClickListener;

import util.EventBusHelper;

public class PhotoActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public View actionButton;
    public TextView callPriceText;

    /**
     * Page to open; -1 means no index has been chosen yet, so the intent's value is only read
     * while this stays negative.
     */
    public int selectIndex = -1;
    public View freeView;
    /**
     * Set once in onCreate and read later by finish and onResume.
     */
    public boolean hasActionButton;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void finish() {
        // The fade transition is used only without the action button; with it, the default
        // transition stays.
        super.finish();
        if (!hasActionButton) {
            overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            // A restored index, even 0, blocks the intent index below, so recreation keeps the
            // page the user was on.
            selectIndex = savedInstanceState.getInt("SAVE_SELECT_INDEX", selectIndex);
        }

        viewPager = findViewById(R.id.viewpager);

        actionButton = findViewById(R.id.actionCallBtn);
        callPriceText = findViewById(R.id.callVideoPrice);
        freeView = findViewById(R.id.freeView);

        findViewById(R.id.video_close).setOnClickListener(new ActionClickListener(this, 3));

        ArrayList<PhotoPreviewData> photos = null;
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (getIntent() != null) {
            photos = getIntent().getParcelableArrayListExtra("PARAM_DATA");

            if (selectIndex < 0) {
                selectIndex = getIntent().getIntExtra("PARAM_SELECT_INDEX", selectIndex);
            }
        }
        // No items means nothing to show, so the activity finishes before building fragments; the
        // return keeps the loop off a missing list.
        if (EventBusHelper.isEmpty(photos)) {
            finish();
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            VideoFragment fragment = new VideoFragment();
            PhotoPreviewData currentPhoto = photos.get(i);
            // Kind 1 reads its image URL from path; kind 2 reads the video URL from name and the
            // cover image from caption. Any other kind still gets an empty fragment, so page
            // positions match list positions.
            switch (currentPhoto.kind) {
                case 1:
                    String currentPhotoUrl = currentPhoto.path;
                    fragment.url = currentPhotoUrl;
                    break;
                case 2:
                    String videoUrl = currentPhoto.name;
                    String imageUrl = currentPhoto.caption;
                    fragment.videoUrl = videoUrl;
                    fragment.imageUrl = imageUrl;
                    break;
                default:
            }

            fragments.add(fragment);

        }
        final FragmentStateAdapter adapter = new PhotoPagerAdapter(
                getSupportFragmentManager(),
                getLifecycle(),
                fragments);
        viewPager.setAdapter(adapter);
        // Out-of-range indexes fall back to the first page: with three items, an index of 5 opens
        // page 0. The false argument jumps without a scroll animation.
        viewPager.setCurrentItem(selectIndex >= 0 && selectIndex < fragments.size() ? selectIndex : 0, false);

        if (getIntent() != null && getIntent().getBooleanExtra("PARAM_SHOW_ACTION_BUTTON", false)) {
            IMTargetData mTargetInfo = getIntent().getParcelableExtra("PARAM_TARGET_INFO");
            if (mTargetInfo != null) {
                hasActionButton = true;
                // With a videoPrice of 30 the label reads 30, then the coinM string, then "/分钟".
                callPriceText.setText(mTargetInfo.videoPrice + getString(R.string.coinM) + "/分钟");
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new LoginGuardedClickListener(new app.base.ActionClickListener(0, this, mTargetInfo)));
                // Returning here keeps hasActionButton true; every other path falls through and
                // hides the button.
                return;
            }
        }
        hasActionButton = false;
        actionButton.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onResume() {
        super.onResume();
        if (hasActionButton) {
            // Runs on every resume, but only for the button variant of the viewer.
            GreetHelper.loadCouponBag(this, new CallbackDispatcher(this, 6));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so the index is in the bundle that onCreate reads back on
        // recreation.
        outState.putInt("SAVE_SELECT_INDEX", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Each touch event that no child view consumed finishes the activity, so a tap on an
        // uncovered area closes the viewer.
        finish();
        return false;
    }

    /**
     * Serves prebuilt fragments by position from the list created in onCreate, so createFragment
     * returns the same instance for a position each time it is asked.
     */
    public static final class PhotoPagerAdapter extends FragmentStateAdapter {
        public final List<Fragment> fragments;

        public PhotoPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<Fragment> fragments) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }
    }
}
