/*
 * Hosts the message tab. It holds two pages in a ViewPager2, the conversation list and the
 * intimate list, with clickable titles, plus banner cards for account status, incomplete profile
 * and notification permission. onViewCreated resets the shared recent-message list, binds the
 * views, builds the pager and wires the click listeners. onResume either runs a pool task or
 * requests basic user data, depending on userDataReady. showViolationBanner fills the status
 * banner from the user's match data. fetchAuditData waits for a request and posts its result to
 * the main thread, and selectTab keeps the title styling in step with the pager.
 */
package app.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.async.FragmentUpdateRunnable;
import app.base2.DialogClickDispatcher;
import app.call2.ApiClient;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.click.ClickHandler;
import app.evaluate.CommonUtils;
import app.pager.TabFragmentAdapter;
import permissions.PermissionRequest;
import app.ui.listener.ClickRouter;
import chat.NotificationHelper;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.MessageIntimateFragment;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.model.MessageMatchData;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageHomeFragment extends Fragment {

    public View btnClearHistory; // 顶部清空按钮
    public CardView containerFlow; // 动态提示容器
    public TextView titleFlow;       // 动态容器里的标题
    public TextView btnRestore;      // 动态容器里的主操作按钮
    public View btnClose;            // 通知卡片的关闭按钮
    public View btnConfirm;          // 通知卡片的确认按钮

    public CardView containerNoEnoughInfo; // 资料不足提示容器
    public TextView btnNoEnoughInfo; // 资料不足提示按钮

    // 通知权限卡片
    public ConstraintLayout containerNotification; // 通知卡片容器
    /**
     * Selects the onResume path. It starts false and nothing in this class sets it, so unless
     * other code does, each resume requests basic user data.
     */
    public boolean userDataReady = false;


    public ViewPager2 viewPager;
    public TextView titleLeft;
    public TextView titleRight;

    public static final int DEFAULT_TAB = 0;
    /**
     * notificationTab sits at pager position 0 and intimateTab at position 1, matching the order
     * in which they are added below.
     */
    public ConversationListFragment notificationTab;
    public MessageIntimateFragment intimateTab;



    public MessageHomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each new view replaces the shared recentMessages list with an empty one, so any list
        // left by an earlier view is discarded.
        User.getInstance().recentMessages = new ArrayList<>();
        // 1. 顶部管理按钮
        btnClearHistory = view.findViewById(R.id.btn_clear);

        // 2. 动态容器
        containerFlow = view.findViewById(R.id.container_flow);
        titleFlow = view.findViewById(R.id.title_flow);
        btnRestore = view.findViewById(R.id.btn_restore);
        // The container is looked up through CommonUtils.boldAndFind, which also receives
        // btnRestore and true. The notification container below is found the same way with
        // btnNoEnoughInfo.
        containerNoEnoughInfo  = (CardView) CommonUtils.boldAndFind(btnRestore, true,view, R.id.container_no_enough_info);


        btnNoEnoughInfo = view.findViewById(R.id.btn_no_enough_info);
        containerNotification = (ConstraintLayout) CommonUtils.boldAndFind(btnNoEnoughInfo,true,view, R.id.container_notification);

        btnClose = view.findViewById(R.id.btn_close);
        btnConfirm = view.findViewById(R.id.btn_confirm);


        // 获取ViewPager2控件
        viewPager = view.findViewById(R.id.viewpager);
        titleLeft = view.findViewById(R.id.title_left);
        titleRight = view.findViewById(R.id.title_right);
        // 创建两个Fragment
        notificationTab = new ConversationListFragment();
        intimateTab = new MessageIntimateFragment();
        // The list page is given a ChatStatusCallback tied to this fragment, the same callback
        // type onResume uses for the basic-data request.
        notificationTab.chatListener = new ChatStatusCallback(this);

        // 配置ViewPager2
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(notificationTab);
        fragments.add(intimateTab);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(),fragments);
        viewPager.setAdapter(adapter);
        // With a limit of 1 and only two pages, the page not on screen is kept alive while
        // swiping.
        viewPager.setOffscreenPageLimit(1);

        // 创建通知渠道
        NotificationHelper.createChannel(requireContext());

        // 检查权限状态
        boolean granted = android.os.Build.VERSION.SDK_INT < 33 || PermissionRequest.isGranted(requireContext(), "android.permission.POST_NOTIFICATIONS");
        // Below API 33, granted is always true, so the card stays hidden. From 33 on, the card
        // shows until POST_NOTIFICATIONS is granted, and it is rechecked only when the view is
        // recreated.
        containerNotification.setVisibility(granted ? View.GONE : View.VISIBLE);



        // 为按钮添加点击事件
        btnClose.setOnClickListener(new ClickActionListener(this,1));
        btnConfirm.setOnClickListener(new FragmentClickListener(this,1));

        // 顶部管理按钮事件
        btnClearHistory.setOnClickListener(new DialogClickDispatcher(this,12));

        btnRestore.setOnClickListener(new ClickRouter(this,12));

        btnNoEnoughInfo.setOnClickListener(new ClickActionListener(this , 0));

        viewPager.registerOnPageChangeCallback(new FragmentPageChangeListener(this));
        titleLeft.setOnClickListener(new FragmentClickListener(this, 0));
        titleRight.setOnClickListener(new ClickHandler(this, 11));


    }


    @Override
    public void onResume() {
        super.onResume();
        // 每次页面展示（包括返回）都重新检查
        if (userDataReady) {
            // When user data is ready, a task runs on the shared thread pool and no network fetch
            // is started.
            ThreadPoolManager.getInstance().execute(new androidx.appcompat.widget.j1(this,6));
        }else {
            // The basic-data result is delivered to ChatStatusCallback.
            Downloader.fetchUrl("user/basic-data", new ChatStatusCallback(this));
        }
    }


    // ---------------------- 页面展示逻辑 ----------------------

    /** 根据匹配状态切换动态容器的展示 */

    public final void showViolationBanner() {
        // Any exception, including a null matchData, is swallowed, and the banner keeps its
        // current state.
        try {
            MessageMatchData matchData = User.getInstance().matchData;
            // 若账号违规，优先显示违规提示
            if (matchData.isMatched) {
                titleFlow.setText("您的账号存在违规行为，已停止为您推荐其他用户");
                btnRestore.setText("查看详情");
                setBannerVisible(true);
                return;
            }
            // 账号正常时按开关状态判断
            if (matchData.enabled){
                titleFlow.setText(getString(R.string.match_bans));
                btnRestore.setText("需要");
                setBannerVisible(true);
            }else {
                // Neither flagged nor enabled: the banner is removed from layout.
                setBannerVisible(false);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Blocks on the audit-data request, so it must run off the main thread. A failed request, an
     * empty body or bad JSON leaves the flag false, and only the presence of user_videos is
     * tested, not its value. The flag then reaches FragmentUpdateRunnable with kind 1 on the main
     * looper.
     */
    public final void fetchAuditData() {
        boolean hasUserVideos = false;
        try {
            String result = ApiClient.getRequest("user/audit-data");
            JSONObject jsonObject = new JSONObject(result);
            // 检查是否包含 user_videos 字段
            hasUserVideos = jsonObject.has("user_videos");
        } catch (Exception e) {
        }
        // 切到主线程更新 UI
        final boolean finalHasUserVideos = hasUserVideos;
        new Handler(Looper.getMainLooper()).post(new FragmentUpdateRunnable(1,this,finalHasUserVideos));
    }

    public final void setBannerVisible(boolean isViolation) {
        // Covers calls made before onViewCreated has bound containerFlow; such calls change
        // nothing.
        if (containerFlow == null) {
            return;
        }
        // Despite its name, the flag just toggles visibility: true shows the card and false uses
        // GONE. It is passed true for the match-enabled text as well.
        int containerVisibility = isViolation ? View.VISIBLE : View.GONE;
        containerFlow.setVisibility(containerVisibility);
    }


    /**
     * Position 0 or 1 enlarges that title to 21sp in the blue colour and sets the other to 16sp
     * black; any other position leaves the titles untouched. With requestCurrent false, only the
     * titles change. With true, the pager moves only when it is not already on that position.
     */
    public final void selectTab(int position, boolean requestCurrent) {
        switch (position) {
            case 0: // 左侧标签
                titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
                titleLeft.setTextColor(requireContext().getColor(R.color.title_button_blue));

                titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                titleRight.setTextColor(requireContext().getColor(R.color.title_black));
                break;

            case 1: // 右侧标签
                titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
                titleRight.setTextColor(requireContext().getColor(R.color.title_button_blue));

                titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                titleLeft.setTextColor(requireContext().getColor(R.color.title_black));
                break;
        }
        // 同步ViewPager2页面
        if (requestCurrent && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }
}
