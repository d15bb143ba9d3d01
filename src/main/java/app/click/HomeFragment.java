/*
 * Hosts the home screen: a non-swipeable ViewPager2 of five child pages under a bottom tab bar
 * that this fragment styles itself. onViewCreated builds the pages in TAB_* order, binds the tab
 * views, restores the saved tab through selectTab and, once per instance, starts data loading, IM
 * login, call setup and the chat socket. selectTab is the only code here that moves the pager, and
 * it also shows first-use guides and decides on the square sign-in request. onStart and onResume
 * show pending prompts and refetch data, while the static helpers update the unread badge and the
 * message tab avatar.
 */
package app.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.MultiModeCallback;
import app.adapters.PairedCallback;
import app.base2.DialogClickDispatcher;
import app.call.observer.MusicPlayer;
import app.call2.CallController;
import app.call2.CallMessageListener;
import app.call2.ChatSocketManager;
import app.call2.Downloader;
import app.call2.FaceUnitInitTask;
import app.call2.LoginCallback;
import app.call2.ThreadPoolManager;
import app.chat2.ChatCallback;
import we.AppVersionChecker;
import we.BasicAttributesTask;
import we.PrivateAccostApi;
import app.destiny.DestinyFragment;
import app.dialog3.SecondConfirmDialog;
import app.entrance.UserStandardFragment;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.pager.TabFragmentAdapter;
import app.permission.dialog.GuideOverlay;
import app.permission.dialog.MagicalMatchTrigger;
import app.permission.dialog.PopupUtils;
import app.square.SquareTabFragment;
import app.task5.EventHandler;
import app.ui.listener.ClickRouter;
import app.user.info.UserUtils;
import app.res.DrawableUtils;
import app.vip.VipFloating;
import passcode.PasscodeDialog;
import videos.VideosTabsFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Purpose: 首页主容器，管理底部5个Tab（命理/广场/视频/消息/个人中心）的切换
 *   与 ViewPager2 联动，包含新手引导、签到弹窗、IM登录等初始化逻辑。
 */
public class HomeFragment extends Fragment {

    /** ViewPager2 Tab 索引：命理 */
    private static final int TAB_DESTINY = 0;
    /** ViewPager2 Tab 索引：广场 */
    private static final int TAB_SQUARE = 1;
    /** ViewPager2 Tab 索引：视频 */
    private static final int TAB_VIDEO = 2;
    /** ViewPager2 Tab 索引：消息 */
    private static final int TAB_MESSAGE = 3;
    /** ViewPager2 Tab 索引：个人中心 */
    private static final int TAB_USER = 4;
    /** 初始选中的 Tab */
    public static final int DEFAULT_TAB = TAB_DESTINY;
    /** 未读数大于该值时显示小红点 */
    private static final int DOT_THRESHOLD = 0;

    /** 底部 Tab 图标与标题控件 */
    public ViewPager2 viewPager;
    public ConstraintLayout destinyTab;
    public ImageView destinyIcon;
    public TextView destinyTitle;
    public ConstraintLayout momentTab;
    public ImageView momentIcon;
    public TextView momentTitle;
    public ConstraintLayout videosTab;
    public ImageView videosIcon;
    public TextView videosTitle;
    public ConstraintLayout messageTab;
    public ImageView messageIcon;
    public TextView messageTitle;
    /**
     * Shares the message tab slot with messageIcon and messageTitle: loadAvatar shows it and hides
     * them, and selecting TAB_MESSAGE reverses that.
     */
    public ImageView avatarView;
    public ConstraintLayout userTab;
    public ImageView userIcon;
    public TextView userTitle;
    /**
     * Updated with unreadCountText by updateUnreadCount; both stay null until onViewCreated binds
     * them.
     */
    public CardView dotView;
    public TextView unreadCountText;

    /**
     * Both message pages are created, but only one is put into the pager at TAB_MESSAGE, chosen by
     * useOldMessageList == 1.
     */
    public MessageHomeFragment feedFragment;
    public MessageListFragment fallbackFragment;
    public ConversationListener conversationListener;
    /**
     * Index of the highlighted tab and the current pager item; selectTab compares against it
     * before restyling, and onSaveInstanceState stores it under restartSelect.
     */
    public int currentTab = DEFAULT_TAB;
    /** 是否已完成 onViewCreated 里一次性初始化（creds/socket/UI） */
    public boolean initialized = false;
    /** 本次进入主页是否已执行版本检查（onStart 内仅执行一次） */
    public boolean signInChecked = false;
    /** 是否已在广场页检查过签到弹窗（只检查一次） */
    public boolean childLoaded = false;
    /**
     * Tab to reopen after recreation, read from restartSelect; it stays 0, which is TAB_DESTINY,
     * when there is no saved state.
     */
    public int restoredTab;
    /**
     * First-use guide flags read from preferences in onViewCreated and cleared by selectTab once
     * the guide is shown. For male users the destiny and user flags are never read, so they stay
     * false and those two guides do not appear.
     */
    public boolean guideMessageShown;
    public boolean guideDestinyShown;
    public boolean guideUserShown;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // savedInstanceState is non-null only when the fragment is recreated, so a fresh start
        // opens tab 0.
        if (savedInstanceState != null) {
            restoredTab = savedInstanceState.getInt("restartSelect", 0);
        }
        SharedPreferences sp = requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // Missing keys default to true, so a user with no stored flags gets each guide the first
        // time its tab is selected.
        guideMessageShown = sp.getBoolean("SP_GUIDE_MESSAGE", true);
        if (!User.getInstance().isMale) {
            guideDestinyShown = sp.getBoolean("SP_GUIDE_DESTINY", true);
            guideUserShown = sp.getBoolean("SP_GUIDE_USER", true);
        }
        DestinyFragment fortuneFragment = new DestinyFragment();
        SquareTabFragment momentsFragment = new SquareTabFragment();
        VideosTabsFragment videoFragment = new VideosTabsFragment();
        feedFragment = new MessageHomeFragment();
        fallbackFragment = new MessageListFragment();
        UserStandardFragment userFragment = new UserStandardFragment();

        // Pager positions must match the TAB_* constants, because selectTab passes the tab index
        // straight to setCurrentItem.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fortuneFragment);
        fragments.add(momentsFragment);
        fragments.add(videoFragment);

        boolean useOldList = User.getInstance().useOldMessageList == 1;
        fragments.add(useOldList ? feedFragment : fallbackFragment);

        fragments.add(userFragment);

        viewPager = view.findViewById(R.id.viewpager);
        TabFragmentAdapter pageAdapter = new TabFragmentAdapter(
                getChildFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pageAdapter);
        // With swiping off, pages change only through selectTab, so the tab bar styling cannot
        // fall out of step with the pager.
        viewPager.setUserInputEnabled(false);
        // From any position the other four pages lie within a limit of 4, so all five pages stay
        // created and are not rebuilt on tab switches.
        viewPager.setOffscreenPageLimit(4);
        destinyTab = view.findViewById(R.id.destiny);
        momentTab = view.findViewById(R.id.moment);
        videosTab = view.findViewById(R.id.videos);
        messageTab = view.findViewById(R.id.message);
        userTab = view.findViewById(R.id.user);
        destinyIcon = view.findViewById(R.id.icon_destiny);
        momentIcon = view.findViewById(R.id.icon_moment);
        videosIcon = view.findViewById(R.id.icon_videos);
        messageIcon = view.findViewById(R.id.icon_message);
        userIcon = view.findViewById(R.id.icon_user);
        dotView = view.findViewById(R.id.dot_view);
        unreadCountText = view.findViewById(R.id.unread_count);
        destinyTitle = view.findViewById(R.id.title_destiny);
        momentTitle = view.findViewById(R.id.title_moments);
        videosTitle = view.findViewById(R.id.title_videos);
        messageTitle = view.findViewById(R.id.title_message);
        userTitle = view.findViewById(R.id.title_user);
        avatarView = view.findViewById(R.id.avatar);
        // Set while the home screen exists and reset to false in onDestroy.
        User.getInstance().privacyHidden = true;
        // Each tab's click handling lives in its own listener class, built with this fragment and
        // a mode number.
        destinyTab.setOnClickListener(new DialogClickDispatcher(this, 1));
        momentTab.setOnClickListener(new ClickRouter(this, 1));
        videosTab.setOnClickListener(new ActionClickListener(this, 0));
        messageTab.setOnClickListener(new ClickDispatcher(this, 0));
        userTab.setOnClickListener(new ClickHandler(this, 0));
        // skipLogin is true here, so restoring the tab does not ask PopupUtils to log in; the
        // one-time block below performs the initial IM login.
        selectTab(restoredTab, true);

        // initialized is an instance field, so if only the view is recreated this block is skipped
        // while the pages and tab views above are rebuilt.
        if (!initialized) {
            initialized = true;

            ThreadPoolManager.getInstance().execute(new BasicAttributesTask(1));
            UserUtils.loadFinance(null);

            // IM 与音视频通话初始化
            CallController callController = CallController.getInstance();
            Context applicationContext = requireContext().getApplicationContext();
            ConfirmClickListener loginListener = new ConfirmClickListener(this);
            String imUserId = User.getInstance().userId;
            String userSig = User.getInstance().tlsSig;
            // The engine and every other object in this block are built from the application
            // context, so none of them holds on to this fragment's activity.
            callController.callEngine = TUICallEngine.createInstance(applicationContext);
            // The first argument is one of two fixed numeric ids chosen by User.isSelf;
            // LoginCallback receives the controller, the context and a ConfirmClickListener
            // wrapping this fragment.
            TUILogin.login(applicationContext, User.getInstance().isSelf ? 1400771817 : 1400808157, imUserId, userSig,
                    new LoginCallback(callController, applicationContext, loginListener));
            callController.messageListener = new CallMessageListener(callController, applicationContext);
            // The listener is stored on the controller first, so the instance registered with the
            // message manager is the one the controller keeps.
            V2TIMManager.getMessageManager().addAdvancedMsgListener(callController.messageListener);
            ThreadPoolManager.getInstance().execute(new FaceUnitInitTask(callController, applicationContext, 0));
            callController.ringtonePlayer = new MusicPlayer(applicationContext);
            // "vibrator" is the value of Context.VIBRATOR_SERVICE, so the cast yields the system
            // Vibrator.
            callController.vibrator = (Vibrator) applicationContext.getSystemService("vibrator");
            // Male users fetch the go-between index and parse the accost config on the thread
            // pool; other users request accost data directly with a null callback.
            if (User.getInstance().isMale) {
                Downloader.fetchUrl("main/go-between-index", new ChatCallback(6));
                ThreadPoolManager.getInstance().execute(PrivateAccostApi::parseAccostConfig);
            } else {
                PrivateAccostApi.requestAccost(true, false, null);
            }

            Context appContext = requireContext().getApplicationContext();
            // Crash reports are tagged with the user number and the device model before the chat
            // socket connects.
            CrashReport.setUserId(appContext, User.getInstance().userNumber);
            CrashReport.setDeviceModel(appContext, android.os.Build.MODEL);
            ChatSocketManager.getInstance().connect();
        }
    }

    /**
     * Switches the tab bar and pager to index, one of the TAB_* constants. Guides are handled
     * before the same-tab check, so tapping the current tab can still show a pending guide, while
     * restyling, the square sign-in check and the pager move happen only on a real change. When
     * skipLogin is false it also asks PopupUtils to log in to IM.
     */
    public final void selectTab(int index, boolean skipLogin) {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        MagicalMatchTrigger.checkMagicalMatch(requireContext(), activity);
        if (!skipLogin){
            PopupUtils.loginIm(requireContext().getApplicationContext());
        }
        switch (index) {
            case TAB_DESTINY:
                if (guideDestinyShown) {
                    guideDestinyShown = false;
                    GuideOverlay.showGuide((AppCompatActivity) getActivity(), "destiny");
                }
                break;
            case TAB_MESSAGE:
                if (guideMessageShown) {
                    guideMessageShown = false;
                    GuideOverlay.showGuide((AppCompatActivity) getActivity(), "message");
                }
                break;
            case TAB_USER:
                if (guideUserShown) {
                    guideUserShown = false;
                    GuideOverlay.showGuide((AppCompatActivity) getActivity(), "user");
                }
                break;
            default:
                break;
        }

        // On the first call from onViewCreated currentTab is still DEFAULT_TAB, so restoring tab 0
        // stops here and keeps the tab bar as inflated, while restoring tab 3 highlights the
        // message tab and dims the destiny tab.
        if (index == currentTab) {
            return;
        }

        User user = User.getInstance();
        switch (index) {
            case TAB_DESTINY:
                destinyIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_destiny_select));
                destinyTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case TAB_MESSAGE:
                // Only non-male users request accost data on entering messages; EventHandler mode
                // 2 receives this fragment and the user.
                if (!user.isMale) {
                    PrivateAccostApi.requestAccost(false, false, new EventHandler(2, this, user));
                }

                // loadAvatar may have swapped the icon and title for the avatar, so selecting the
                // tab puts them back and hides the avatar.
                if (messageIcon.getVisibility() != View.VISIBLE) {
                    messageIcon.setVisibility(View.VISIBLE);
                    messageTitle.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                }
                messageIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_message_select));
                messageTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case TAB_VIDEO:
                videosIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_video_select));
                videosTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case TAB_SQUARE:
                // childLoaded is set before the check, so the sign-in request is tried at most
                // once per fragment instance, even when it is not sent.
                if (!childLoaded) {
                    childLoaded = true;
                    FragmentManager fm = getChildFragmentManager();
                    User signUser = User.getInstance();
                    SharedPreferences signSp = MainApplication.appContext.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                    String cachedWeekInfo = signSp.getString("SIGN_IN_WEEK", "");
                    boolean needShowDialog = false;
                    // Only male users can get the dialog. It is requested when SIGN_IN_WEEK is
                    // empty, cannot be parsed or lacks show_date, or when show_date differs from
                    // todayDate; a cached show_date equal to today skips it.
                    if (signUser.isMale) {
                        if (cachedWeekInfo.length() != 0) {
                            try {
                                JSONObject jobj = new JSONObject(cachedWeekInfo);
                                String showDateStr = jobj.getString("show_date");
                                String todayStr = AppVersionChecker.todayDate();
                                if (!showDateStr.equals(todayStr)) {
                                    needShowDialog = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                needShowDialog = true;
                            }
                        } else {
                            needShowDialog = true;
                        }
                    }
                    if (needShowDialog) {
                        // The callback receives the child fragment manager and the preferences
                        // that hold SIGN_IN_WEEK.
                        VipFloating.requestVipRights("double", new PairedCallback(fm, signSp));
                    }
                }
                momentIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_moment_select));
                momentTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case TAB_USER:
                userIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_user_select));
                userTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
        }
        // The old tab is dimmed after the new one is highlighted; because index differs from
        // currentTab at this point, the two switches never style the same tab.
        switch (currentTab) {
            case TAB_DESTINY:
                destinyIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_destiny_unselect));
                destinyTitle.setTextColor(requireContext().getColor(R.color.line_color));
                break;
            case TAB_VIDEO:
                videosIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_video_unselect));
                videosTitle.setTextColor(requireContext().getColor(R.color.line_color));
                break;
            case TAB_MESSAGE:
                messageIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_message_unselect));
                messageTitle.setTextColor(requireContext().getColor(R.color.line_color));
                break;
            case TAB_SQUARE:
                momentIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_moment_unselect));
                momentTitle.setTextColor(requireContext().getColor(R.color.line_color));
                break;
            case TAB_USER:
                userIcon.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.tab_user_unselect));
                userTitle.setTextColor(requireContext().getColor(R.color.line_color));
                break;
        }
        // currentTab is updated before the pager moves so later calls compare against the new tab;
        // smoothScroll false jumps straight there without animating through the pages in between.
        currentTab = index;
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Undoes the flag set in onViewCreated for as long as the home screen exists.
        User.getInstance().privacyHidden = false;
        V2TIMManager.getConversationManager()
                .removeConversationListener(conversationListener);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The magical match check runs on every resume as well as on every tab selection.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        MagicalMatchTrigger.checkMagicalMatch(requireContext(), activity);
        User user = User.getInstance();
        // Each fetch runs only while its User values are still negative, and MultiModeCallback
        // modes 5 and 6 keep the two responses apart.
        if (user.unreadNoticeCount < 0) {
            Downloader.fetchUrl("user/setup-list", new MultiModeCallback(5));
        }
        if (user.lastSeenIndex < 0 || user.lastSeenSequence < 0) {
            Downloader.fetchUrl("user-task/task-list", new MultiModeCallback(6));
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onViewCreated as restoredTab, so recreation reopens the same tab.
        outState.putInt("restartSelect", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // YONG_MODE 开启时弹出密码弹窗
        SharedPreferences sp = requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // Checked on every onStart, so the passcode dialog comes back each time the screen returns
        // to the foreground while the flag is on.
        if (sp.getBoolean("YONG_MODE_ON", false)) {
            PasscodeDialog dialog = new PasscodeDialog();
            dialog.showNow(getChildFragmentManager(), "yong_mode");
        }

        // 显示用户注销取消提示弹窗
        User user = User.getInstance();
        if (user.cancelDeleteReason != null && user.cancelDeleteReason.length() > 0) {
            // Clearing the reason before showing the dialog makes the notice appear once per
            // stored reason rather than on every start.
            user.cancelDeleteReason = "";
            SecondConfirmDialog spamDialog = new SecondConfirmDialog();
            spamDialog.mode = 2;
            // showNow runs the transaction synchronously, so the dialog exists when requireDialog
            // is called just after; before that, requireDialog would throw.
            spamDialog.showNow(getChildFragmentManager(), "alert");
            spamDialog.setTitleText("您的注销申请已自动取消，请知悉。");
            spamDialog.requireDialog().setCanceledOnTouchOutside(false);
        }

        // checkAppVersion本次页面进入仅执行一次（返回时onResume/onStart跳过）
        if (!signInChecked) {
            signInChecked = true;
            AppCompatActivity activity = (AppCompatActivity) requireActivity();
            AppVersionChecker.checkAppVersion(requireContext(), activity, getChildFragmentManager(), null, true);
        }
    }

    /** 显示消息未读小红点（未读数 > DOT_THRESHOLD 时可见） */
    public static void updateUnreadCount(HomeFragment fragment, int x) {
        User.getInstance().lastNoticeTime = x;
        // dotView must already be bound by onViewCreated; INVISIBLE keeps the dot's layout space,
        // so the tab bar does not shift when it toggles.
        fragment.dotView.setVisibility(x > DOT_THRESHOLD ? View.VISIBLE : View.INVISIBLE);
        // Counts above 99 read 99+, so 150 shows 99+ and 7 shows 7; a negative count hides the dot
        // but still sets its number as the text.
        fragment.unreadCountText.setText(String.format("%s", x > 99 ? "99+" : x));
    }

    /**
     * Shows image s in the message tab slot in place of its icon and title. Nothing happens when
     * the fragment is detached, s is null or empty, or the message tab is current, so the selected
     * message tab always keeps its icon.
     */
    public static void loadAvatar(HomeFragment fragment, String s) {
        if (fragment.getActivity() != null && s != null && s.length() != 0 && fragment.currentTab != TAB_MESSAGE) {
            ((RequestBuilder) Glide.with(fragment).load(s).circleCrop()).into(fragment.avatarView);
            // Icon and title become INVISIBLE rather than GONE, so the tab keeps its size;
            // selectTab makes them visible again when the message tab is chosen.
            fragment.avatarView.setVisibility(View.VISIBLE);
            fragment.messageIcon.setVisibility(View.INVISIBLE);
            fragment.messageTitle.setVisibility(View.INVISIBLE);
        }
    }
}
