/*
 * Shows a user's profile screen. onViewCreated looks up every view, reads the User singleton and a
 * UserDetailData from UserUtils, then fills in a photo banner, a thumbnail strip, level badges,
 * VIP styling, follow state and an audio intro. Clicks are handled by listener classes that are
 * given this fragment and an integer code. A two-page ViewPager2 is kept in step with the left and
 * right title tabs through selectTab. Playback state lives in mediaPlayer and countDownTimer,
 * which startAudioPlayback starts and stopAudioPlayback releases. The fragment registers on the
 * event bus in onViewCreated and unregisters in onDestroyView.
 */
package app.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.m_2;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserBannerData;
import com.belneza.sunshine.user.model.UserDetailData;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.adapters.CallbackDispatcher;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.charm.CharmLevelTables;
import app.chat.ClickDispatcher;
import app.chat.MultiActionClickListener2;
import app.dialog2.CallWarningDialog;
import app.event.UserUpdateEvent;
import util.EventBusHelper;
import app.media.RoundedCornersTransformation;
import app.pager.TabFragmentAdapter;
import app.profile.DynamicFeedFragment;
import app.profile.ProfileInfoFragment;
import app.res.DrawableUtils;
import app.task.TaskRunner;
import app.ui.GreetHelper;
import app.user.info.CallHelper;
import app.user.info.UserUtils;
import app.util.AppHelper;
import app.vip.VipFloating;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 布局: fragment_profile.xml
 * 
 * 类别: 个人详细资料
 */
public class UserDetailFragment extends Fragment {

    /**
     * Holds two pages: index 0 is ProfileInfoFragment and index 1 is DynamicFeedFragment.
     * selectTab and the title listeners use these same indices.
     */
    public ViewPager2 viewPager;

    public TextView titleLeft, titleRight;

    public ImageView titleIconLeft, titleIconRight;

    public View backButton, editButton;

    public Banner<UserBannerData, BannerPhotoAdapter> banner;

    public ConstraintLayout audioRecordLayout, audioContainer;

    public TextView audioTimeText;

    public ImageView playIcon;

    /**
     * Raw list built by UserBannerData.fromUrls from userDetail.tags. The same list is handed to
     * bannerAdapter, so it is the adapter's data.
     */
    public ArrayList bannerData;

    public BannerPhotoAdapter bannerAdapter;

    /**
     * Null means there is nothing to play: startAudioPlayback then shows a message instead of
     * starting. stopAudioPlayback stops, resets, releases and nulls it, so it must be prepared
     * again before it can play again.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Set by startAudioPlayback. Cancelled and nulled only inside stopAudioPlayback's non-null
     * player branch.
     */
    public CountDownTimer countDownTimer;

    /**
     * The first onStart only sets firstStartDone. Each later onStart refetches basic data when
     * userDetail.isActive.
     */
    public boolean firstStartDone = false, loaded = false;

    public FrameLayout imagesContainer;
    public ImageView addImageButton;
    public View normalDisplaySpace, vipDisplaySpace;
    public ImageView vipBackground;
    public View detailContainer;
    public TextView nameText, numberText;
    public CardView copyCard;
    public ImageView genderIcon;
    public TextView ageText;
    public ImageView realNameIcon, identityIcon, nobleIcon;
    public ConstraintLayout charmContainer;
    public TextView wealthTitle, wealthLevel;
    public ImageView wealthIcon;
    public TextView charmTitle, charmLevel;
    public ImageView charmIcon;
    public ConstraintLayout wealthButton, charmButton;
    public ImageView redPacketImage;
    public ConstraintLayout chatContainer;
    public View followView, audioView, chatView, freeView;
    public TextView videoPriceText, followText, videoCallText;
    public ImageView followButton;
    public CardView chatVideoCard;

    /**
     * currentUser is the viewer, from the User singleton. userDetail is the profile being shown,
     * and every bind step reads it.
     */
    public User currentUser;
    public UserDetailData userDetail;

    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Mirrors the last value passed to updateFollowState, even when the views could not be
     * updated.
     */
    public boolean isFollowing = false;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * The order matters: every field must be bound and userDetail set before the binding steps
     * below, because they dereference both without null checks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(com.belneza.sunshine.R.id.viewpager);
        banner = view.findViewById(com.belneza.sunshine.R.id.banner);
        titleLeft = view.findViewById(com.belneza.sunshine.R.id.title_left);
        titleRight = view.findViewById(com.belneza.sunshine.R.id.title_right);
        titleIconLeft = view.findViewById(com.belneza.sunshine.R.id.title_icon_left);
        titleIconRight = view.findViewById(com.belneza.sunshine.R.id.title_icon_right);
        backButton = view.findViewById(com.belneza.sunshine.R.id.back);
        audioRecordLayout = view.findViewById(com.belneza.sunshine.R.id.audio_record);
        audioContainer = view.findViewById(com.belneza.sunshine.R.id.audio_container);
        audioTimeText = view.findViewById(com.belneza.sunshine.R.id.audio_time);
        playIcon = view.findViewById(com.belneza.sunshine.R.id.play_icon);
        imagesContainer = view.findViewById(R.id.images_container);
        addImageButton = view.findViewById(com.belneza.sunshine.R.id.image_add);
        normalDisplaySpace = view.findViewById(com.belneza.sunshine.R.id.normal_display_space);
        vipDisplaySpace = view.findViewById(com.belneza.sunshine.R.id.vip_display_space);
        vipBackground = view.findViewById(com.belneza.sunshine.R.id.vip_bg);
        detailContainer = view.findViewById(com.belneza.sunshine.R.id.detail_container);
        nameText = view.findViewById(com.belneza.sunshine.R.id.name);
        numberText = view.findViewById(com.belneza.sunshine.R.id.number);
        copyCard = view.findViewById(com.belneza.sunshine.R.id.copy);
        genderIcon = view.findViewById(com.belneza.sunshine.R.id.gender);
        ageText = view.findViewById(com.belneza.sunshine.R.id.age);
        realNameIcon = view.findViewById(com.belneza.sunshine.R.id.img_real);
        identityIcon = view.findViewById(com.belneza.sunshine.R.id.img_identiy);
        nobleIcon = view.findViewById(com.belneza.sunshine.R.id.img_noble);
        charmContainer = view.findViewById(com.belneza.sunshine.R.id.container_charm);
        wealthTitle = view.findViewById(com.belneza.sunshine.R.id.title_wealth);
        wealthLevel = view.findViewById(com.belneza.sunshine.R.id.level_wealth);
        wealthIcon = view.findViewById(com.belneza.sunshine.R.id.icon_wealth);
        charmTitle = view.findViewById(com.belneza.sunshine.R.id.title_charm);
        charmLevel = view.findViewById(com.belneza.sunshine.R.id.level_charm);
        charmIcon = view.findViewById(com.belneza.sunshine.R.id.icon_charm);
        wealthButton = view.findViewById(com.belneza.sunshine.R.id.btn_wealth);
        charmButton = view.findViewById(com.belneza.sunshine.R.id.btn_charm);
        editButton = view.findViewById(com.belneza.sunshine.R.id.btn_edit);
        redPacketImage = view.findViewById(com.belneza.sunshine.R.id.red_packet_image);
        chatContainer = view.findViewById(com.belneza.sunshine.R.id.chat_container);
        followView = view.findViewById(com.belneza.sunshine.R.id.view_follow);
        audioView = view.findViewById(com.belneza.sunshine.R.id.view_audio);
        chatView = view.findViewById(com.belneza.sunshine.R.id.view_chat);
        videoPriceText = view.findViewById(com.belneza.sunshine.R.id.video_price);
        freeView = view.findViewById(com.belneza.sunshine.R.id.view_free);
        followText = view.findViewById(com.belneza.sunshine.R.id.text_follow);
        followButton = view.findViewById(com.belneza.sunshine.R.id.btn_follow);
        videoCallText = view.findViewById(com.belneza.sunshine.R.id.video_call);
        chatVideoCard = view.findViewById(com.belneza.sunshine.R.id.chat_video);

        currentUser = User.getInstance();
        userDetail = UserUtils.cloneUserDetail();

        // 设置viewPager
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProfileInfoFragment());
        fragments.add(new DynamicFeedFragment());

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the other page alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);

        // When showPhone is false, the price line is removed. The call label's top margin is then
        // reset and it is centred vertically in its FrameLayout.
        if (!userDetail.showPhone) {
            videoPriceText.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoCallText.getLayoutParams();
            params.topMargin = m_2.e(requireContext(), 0.0f);
            params.gravity = Gravity.CENTER_VERTICAL;
            videoCallText.setLayoutParams(params);
        }

        // The tags serve as banner image URLs. Loop time is in milliseconds (6 s per slide). The
        // lifecycle observer lets the banner follow this fragment's lifecycle.
        bannerData = UserBannerData.fromUrls(userDetail.tags);
        bannerAdapter = new BannerPhotoAdapter(getActivity(), bannerData);
        banner.setAdapter(bannerAdapter)
                .setLoopTime(6000)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(requireContext()));

        // 设置图片列表
        setupImageList();

        // 实名认证标识
        realNameIcon.setVisibility(userDetail.hasMultiplePhotos() ? View.VISIBLE : View.GONE);
        // 身份认证标识
        identityIcon.setVisibility(userDetail.isFemale() ? View.VISIBLE : View.GONE);

        // 处理关注状态
        updateFollowState(userDetail.online);

        // A rank above 0 enables both the wealth and charm rows; otherwise the whole container is
        // hidden. Levels are grouped five to a table entry: rank 1–5 gives index 0 and rank 12
        // gives (12-1)/5 = 2. Java's integer division rounds toward zero, so a charm level of 0
        // gives -1/5 = 0.
        if (userDetail.rank > 0) {
            // 财富等级
            wealthTitle.setText(CharmLevelTables.wealthLevelTitles.get((userDetail.rank - 1) / 5));
            wealthLevel.setText(String.format("财富等级Lv.%s", userDetail.rank));
            wealthIcon.setBackground(DrawableUtils.getDrawable(requireContext(), CharmLevelTables.wealthIcons.get((userDetail.rank - 1) / 5)));
            wealthButton.setOnClickListener(new MediaToggleClickListener(this, 2));

            // 魅力等级
            charmTitle.setText(CharmLevelTables.getLevelTitle(userDetail.level, userDetail.allowChat));
            charmLevel.setText(String.format("魅力等级Lv.%s", userDetail.level));
            charmIcon.setBackground(DrawableUtils.getDrawable(requireContext(), CharmLevelTables.charmIcons.get((userDetail.level - 1) / 5)));
            charmButton.setOnClickListener(new ContactClickListener(this, 1));
        } else {
            charmContainer.setVisibility(View.GONE);
        }

        // 绑定用户信息
        bindUserInfo();

        // Listeners are attached after all binding. The same listener class is reused for
        // different views, distinguished only by the code passed with the fragment.
        backButton.setOnClickListener(new ProfileEditClickListener(this, 0));
        copyCard.setOnClickListener(new ShareClickListener(this, 0));
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        titleLeft.setOnClickListener(new TabClickListener(this, 0));
        titleRight.setOnClickListener(new FollowClickListener(this, 0));
        audioRecordLayout.setOnClickListener(new ProfileEditClickListener(this, 1));
        audioContainer.setOnClickListener(new MediaToggleClickListener(this, 1));
        chatView.setOnClickListener(new ContactClickListener(this, 0));
        audioView.setOnClickListener(new ShareClickListener(this, 1));
        chatVideoCard.setOnClickListener(new TabClickListener(this, 1));
        followView.setOnClickListener(new FollowClickListener(this, 1));
        editButton.setOnClickListener(new MediaToggleClickListener(this, 0));
        // Paired with EventBusHelper.unregister in onDestroyView, so events arrive only while the
        // view exists.
        EventBusHelper.register(this);

        // requireActivity and requireContext throw if the fragment is detached, so the coupon
        // request is only made while attached. Its result arrives through CallbackDispatcher with
        // code 25.
        FragmentActivity activity = requireActivity();
        requireContext();
        GreetHelper.loadCouponBag(activity, new CallbackDispatcher(this, 25));
    }

    /**
     * Keeps the activity only through a WeakReference, so the banner does not hold a finished
     * activity in memory.
     */
    public static final class BannerPhotoAdapter extends BannerImageAdapter<UserBannerData> {
        public final WeakReference<FragmentActivity> activityRef;

        public BannerPhotoAdapter(FragmentActivity activity, List<UserBannerData> mDatas) {
            super(mDatas);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onBindView(BannerImageHolder holder, UserBannerData data, int position, int size) {
            // Image load failures are swallowed so one bad item does not break binding. The click
            // listener below is attached either way.
            try {
                ((RequestBuilder) Glide.with(holder.itemView)
                        .load(data.imageUrl)
                        .centerCrop())
                        .into(holder.imageView);
            } catch (Exception ignored) {}
            // Passes this adapter and the item position to ClickDispatcher with code 4.
            holder.imageView.setOnClickListener(new ClickDispatcher(this, position, 4));
        }

        /**
         * Builds one kind-1 preview entry per banner item, in order, and opens PhotoActivity at
         * the clicked position. Nothing happens if the activity has already been collected.
         */
        public static void openPhotoPreview(BannerPhotoAdapter photoAdapter, int position) {
            ArrayList<PhotoPreviewData> mData = new ArrayList<>();

            for (UserBannerData data : photoAdapter.mDatas) {
                PhotoPreviewData photoPreviewData = new PhotoPreviewData();
                photoPreviewData.kind = 1;
                photoPreviewData.path = data.imageUrl;
                mData.add(photoPreviewData);
            }

            Activity activity = photoAdapter.activityRef.get();

            if (activity != null) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putParcelableArrayListExtra("PARAM_DATA", mData);
                intent.putExtra("PARAM_SELECT_INDEX", position);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
            }
        }
    }

    /**
     * Runs only while RESUMED, matching onPause, which always stops playback. userDetail.score is
     * the length in seconds.
     */
    public final void startAudioPlayback() {
        if (this.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        int duration = this.userDetail.score;
        long startTime = System.currentTimeMillis();
        countDownTimer = new CountDownTimer(duration * 1000L, 500L) {
            @Override
            public final void onTick(long millisUntilFinished) {
                // Remaining time comes from wall-clock time rather than tick counts. For example,
                // with score 15 and 4.6 s elapsed, round(4.6) = 5, so 10 is shown.
                int elapsedSeconds = Math.round((System.currentTimeMillis() - startTime) / 1000f);
                int remainingTime = duration - elapsedSeconds;
                audioTimeText.setText(m_2.g(remainingTime));
            }

            @Override
            public final void onFinish() {
                stopAudioPlayback();
            }
        };
        countDownTimer.start();

        if (mediaPlayer != null) {
            mediaPlayer.start();
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.audio_play_wave)
                    .into(playIcon); 
        } else {
            m_2.F("音频资源未准备好!");
        }
    }

    /**
     * Everything here is guarded by mediaPlayer being non-null. Timer cancel, icon reset and time
     * restore therefore happen only when a player existed. Release is the last player call before
     * the field is nulled.
     */
    public final void stopAudioPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // Clears the wave GIF only when RESUMED. onResume clears it on return if it was left
            // in place.
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)
                Glide.with(this).clear(playIcon);

            if (userDetail.status != null)
                showAudioTime();
        }
    }

    /**
     * The warning dialog is shown while the shared preference CALL_WARNING_SEEN is missing or
     * "no". Its confirm callback makes the same checkDialCooldown call as the direct path, so both
     * routes dial identically.
     */
    public final void startCall(int callType) {
        Context context = requireContext();
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        String seen = sharedPreferences.getString("CALL_WARNING_SEEN", "no");

        if (seen.equals("no")) {
            CallWarningDialog dialog = new CallWarningDialog();
            dialog.listener = new CallWarningDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    CallHelper.checkDialCooldown(activity, context, userDetail.avatar, callType, true, 1, null);
                }
            };
            // showNow adds the dialog synchronously under the tag call_warning.
            dialog.showNow(activity.getSupportFragmentManager(), "call_warning");
        } else {
            CallHelper.checkDialCooldown(activity, context, userDetail.avatar, callType, true, 1, null);
        }
    }

    /**
     * Lays thumbnails side by side in a FrameLayout using only left margins. With size s and gap
     * g, thumbnail i sits at (s+g)*i, so index 2 is at 2(s+g). Only the last one gets a right
     * margin g. Null tags give no thumbnails.
     */
    public final void setupImageList() {
        int tagSize = userDetail.tags != null ? userDetail.tags.size() : 0;
        int itemSize = m_2.e(requireContext(), 30.0f);
        int spacing = m_2.e(requireContext(), 10.0f);

        addImageButton.setOnClickListener(new FollowClickListener(this, 2));
        // The add button appears only for an active profile; its listener is attached either way.
        addImageButton.setVisibility(userDetail.isActive ? View.VISIBLE : View.GONE);

        for (int index = 0; index < tagSize; index++) {
            Context context = requireContext(); 
            ImageView photoImageView = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
            layoutParams.leftMargin = (itemSize + spacing) * index;
            layoutParams.rightMargin = (index == tagSize - 1) ? spacing : 0;
            photoImageView.setLayoutParams(layoutParams);
            imagesContainer.addView(photoImageView);

            // Each thumbnail's listener carries its own index and code 3.
            photoImageView.setOnClickListener(new MultiActionClickListener2(index, 3, this));

            requireContext();
            ((RequestBuilder) Glide.with(this)
                    .load((String) userDetail.tags.get(index))
                    .transform(new RoundedCornersTransformation(4)))
                    .into(photoImageView);
        }
    }

    /**
     * Does nothing unless userDetail.isActive. Otherwise it opens StaticContentActivity with page
     * wealth_charm and the requested tab index.
     */
    public final void openWealthCharmPage(int tabIndex) {
        if (userDetail.isActive) {
            Bundle bundle = new Bundle();
            bundle.putString("page", "wealth_charm");
            bundle.putInt("index", tabIndex);
            AppHelper.startActivityWithExtras(requireContext(), StaticContentActivity.class, bundle);
        }
    }

    /**
     * Needs a non-empty status. It shows score as the duration and then submits TaskRunner code 23
     * to the thread pool.
     */
    public final void showAudioTime() {
        if (userDetail.status != null && userDetail.status.length() >= 1) {
            audioTimeText.setText(m_2.g(userDetail.score));
            ThreadPoolManager.getInstance().execute(new TaskRunner(this, 23));
        }
    }

    /**
     * The flag is stored before the context check, so the state is kept even when the fragment is
     * detached and no view is touched.
     */
    public final void updateFollowState(boolean isFollowing) {
        this.isFollowing = isFollowing;

        if (getContext() == null) return;
        
        followText.setText(isFollowing ? "已关注" : "关注Ta");
        followText.setTextColor(requireContext().getColor(isFollowing ? R.color.text_go_edit : R.color.title_black));
        followButton.setBackground(DrawableUtils.getDrawable(requireContext(), 
                isFollowing ? R.drawable.defail_follow_on : R.drawable.detail_follow_off));
    }

    /**
     * Binds header, VIP and audio sections from userDetail and currentUser. isVip records which
     * display space was chosen and drives the background, badge and container styling below.
     */
    public final void bindUserInfo() {
        boolean isVip = false;

        if (userDetail.isActive) {
            editButton.setVisibility(View.VISIBLE);

            if ("2".equals(currentUser.vipTitle)) {
                redPacketImage.setVisibility(View.GONE);
            } else {
                redPacketImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .asGif()
                        .load(R.raw.red_packet)
                        .into(redPacketImage);
            }
        } else {
            // Together these two cases mean the chat bar is shown exactly when currentUser.isMale
            // differs from userDetail.allowChat. It is never hidden here, only made visible.
            boolean isMaleChatDisabled = currentUser.isMale && !userDetail.allowChat;
            boolean isFemaleChatEnabled = !currentUser.isMale && userDetail.allowChat;
            if (isMaleChatDisabled || isFemaleChatEnabled) {
                chatContainer.setVisibility(View.VISIBLE);
            }
        }

        numberText.setText(userDetail.birthday);
        nameText.setText(userDetail.nickname);
        videoPriceText.setText(String.format("%s%s%s", userDetail.headerImage, getString(R.string.coinM), "/分钟"));

        // && binds tighter than ||. The normal layout is used when (active and unreadNoticeCount
        // is 1), or when occupation is not a positive number; otherwise the VIP layout is used.
        if (userDetail.isActive && User.getInstance().unreadNoticeCount == 1 || !VipFloating.isPositiveNumber(userDetail.occupation)) {
            normalDisplaySpace.setVisibility(View.VISIBLE);
            vipDisplaySpace.setVisibility(View.GONE);
        } else {
            normalDisplaySpace.setVisibility(View.GONE);
            vipDisplaySpace.setVisibility(View.VISIBLE);
            isVip = true;
        }

        // Badge code 30 and 20 pick their own backgrounds; any other code uses the default VIP
        // background. The background is visible only when isVip.
        int badgeLevel = VipFloating.getBadgeCode(userDetail.occupation);
        boolean isBlackGold = badgeLevel == 30;
        boolean isPurplePlatinum = badgeLevel == 20;
        vipBackground.setImageResource(isBlackGold ? R.drawable.bg_detail_vip_bojue :
                (isPurplePlatinum ? R.drawable.bg_detail_vip_zijue : R.drawable.bg_detail_vip));
        vipBackground.setVisibility(isVip ? View.VISIBLE : View.GONE);

        // Resource 0 removes the container background, so the VIP background shows through.
        detailContainer.setBackgroundResource(isVip ? 0 : R.drawable.user_detail_container);

        nobleIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // The badge icon is loaded whatever isVip is; only its visibility depends on isVip.
        Glide.with(this).load(VipFloating.getBadgeIcon(userDetail.occupation)).into(nobleIcon);

        // A vip profile shows the playback row with its duration. Otherwise an active profile
        // shows the record row instead, and other profiles show neither.
        if (userDetail.vip) {
            audioContainer.setVisibility(View.VISIBLE);
            audioTimeText.setText(m_2.g(userDetail.score));
            showAudioTime();
        } else if (userDetail.isActive) {
            audioRecordLayout.setVisibility(View.VISIBLE);
        }

        genderIcon.setBackground(DrawableUtils.getDrawable(requireContext(), userDetail.allowChat ? R.drawable.ic_online_male : R.drawable.ic_online_female));
        ageText.setText(User.calculateAge(userDetail.weight));
        ageText.setTextColor(requireContext().getColor(userDetail.allowChat ? R.color.male_color : R.color.female_color));
    }

    /**
     * Enlarges the selected title to 21sp in blue and shrinks the other to 16sp in black, showing
     * only the selected title's icon. Indices other than 0 or 1 change no styling. setCurrentItem
     * is skipped when scrollToPage is false or the pager is already on that page.
     */
    public final void selectTab(int selectedIndex, boolean scrollToPage) {
        switch (selectedIndex) {
            case 0:
                titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                titleLeft.setTextColor(requireContext().getColor(R.color.title_button_blue));
                titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleRight.setTextColor(requireContext().getColor(R.color.title_black));
                titleIconLeft.setVisibility(View.VISIBLE);
                titleIconRight.setVisibility(View.INVISIBLE);
                break;
            case 1:
                titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                titleRight.setTextColor(requireContext().getColor(R.color.title_button_blue));
                titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleLeft.setTextColor(requireContext().getColor(R.color.title_black));
                titleIconLeft.setVisibility(View.INVISIBLE);
                titleIconRight.setVisibility(View.VISIBLE);
                break;
        }
        if (scrollToPage && viewPager.getCurrentItem() != selectedIndex) {
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so updateUiAfterEvent never touches views that
        // are gone.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground; startAudioPlayback will not
        // start again until RESUMED.
        stopAudioPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes any wave GIF left on the play icon by a stop that ran while not RESUMED.
        if (playIcon != null) {
            Glide.with(this).clear(playIcon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start, this only marks firstStartDone. On later starts of an active
        // profile, it refetches user/basic-data, with the result going to CallbackDispatcher code
        // 21.
        if (userDetail.isActive && firstStartDone) {
            requireContext();
            Downloader.fetchUrl("user/basic-data", new CallbackDispatcher(this, 21));
        } else {
            firstStartDone = true;
        }

        // Reads viewIndex from the hosting activity's intent. Only values above 0 switch tabs; 0
        // leaves the pager on its current page.
        int viewIndex = this.requireActivity().getIntent().getExtras().getInt("viewIndex");
        if (viewIndex > 0) {
            selectTab(viewIndex,true);
        }
    }

    /**
     * Delivered on the main thread. The event is applied only when its userId equals
     * userDetail.avatar; events for other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(UserUpdateEvent event) {
        if (this.userDetail != null && this.userDetail.avatar != null) {
            if (this.userDetail.avatar.equals(event.userId)) {
                updateFollowState(event.following);
            }
        }
    }
}
