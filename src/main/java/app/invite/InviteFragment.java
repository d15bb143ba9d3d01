/*
 * Builds the invite home screen from fragment_share. createBinding first checks that every
 * required child view exists, then onViewCreated runs bindViews, initListeners and loadData in
 * that order. initListeners creates the model, fills a two-page ViewPager2, shows the user's
 * invite code and rounded avatar, and requests "user-invite/index". loadData wires the click
 * listeners and a page callback. The order matters because initListeners uses the views cached by
 * bindViews, and the invite dialog reads the model that initListeners creates. selectTab keeps the
 * two page indicators and currentTab in step with paging, and onResume shows or hides the
 * binding's card.
 */
package app.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.call2.Downloader;
import app.dialog3.ClickDispatcher;
import app.dialog3.DispatchClickListener;
import app.dialog5.DialogClickListener;
import inputmethod.CallbackDispatcher;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.invite2.IncomeRankFragment;
import app.invite2.InviteFilteredListFragment;
import app.media.RoundedCornersTransformation;
import app.model3.InviteModel;
import app.pager.TabFragmentAdapter;
import app.base2.BindingFragment;
import app.ui.binding.CardRootBinding;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

import util.ViewFinder;

/** 邀请主页 */
public class InviteFragment extends BindingFragment<CardRootBinding> {
    public static final int DEFAULT_TAB = 0;

    /**
     * Starts at 0, so a first selectTab(0) returns early and the initial indicator state comes
     * from the layout.
     */
    public int currentTab = 0;
    /**
     * Created in initListeners; InviteClickListener reads its qrContent when the invite button is
     * clicked.
     */
    public InviteModel model;
    public ImageView avatarView;
    public TextView codeText;
    public View copyView;
    public Button inviteButton;

    public View backView;
    public View ruleButton;
    public Button rewardButton;
    public ViewPager2 viewPager;
    public View leftView;
    public View rightView;
    public ImageView profitSelect;
    public ImageView rankSelect;
    public ConstraintLayout levelContainer;
    public ImageView contentBgView;
    public TextView levelAvatarText;
    public TextView levelNowText;
    public TextView levelNextText;
    public TextView levelValueText;
    public View processBgView;
    public View processView;
    public TextView rechargeValueText;
    public TextView rechargeDescText;
    public TextView earnValueText;
    public TextView earnDescText;
    public ConstraintLayout descLeftLayout;
    public ConstraintLayout descRightLayout;

    @Override
    public final void loadData() {
        // Action 0 makes the listener finish the host activity; the invite button below uses
        // action 1, which opens the card dialog.
        backView.setOnClickListener(new InviteClickListener(this, 0));
        ruleButton.setOnClickListener(new ClickDispatcher(this, 4));
        rewardButton.setOnClickListener(new DialogClickListener(this, 7));
        copyView.setOnClickListener(new DispatchClickListener(this, 3));
        leftView.setOnClickListener(new ActionClickListener(this, 4));
        rightView.setOnClickListener(new ActivityClickListener(this, 4));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int pPosition) {
                super.onPageSelected(pPosition);
                // Passes false because the pager is already on this page, so selectTab only
                // updates the indicators and currentTab.
                InviteFragment.this.selectTab(pPosition, false);
            }
        });
        inviteButton.setOnClickListener(new InviteClickListener(this, 1));
    }

    @Override
    public final void initListeners() {
        this.model = new InviteModel();
        // List order fixes page indices: 0 is the invite list and 1 is the income ranking,
        // matching the indicators in selectTab.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new InviteFilteredListFragment());
        fragments.add(new IncomeRankFragment());
        TabFragmentAdapter adapter = new TabFragmentAdapter(this.getChildFragmentManager(), this.getLifecycle(), fragments);
        this.viewPager.setAdapter(adapter);
        User user = User.getInstance();
        // For example, a user code of ABC123 displays as "我的邀请码：ABC123".
        codeText.setText(String.format("我的邀请码：%s", user.userCode));
        com.bumptech.glide.request.BaseRequestOptions avatarRequest = com.bumptech.glide.Glide.with(this).load(user.userAvatar);
        requireContext();
        ((RequestBuilder) avatarRequest.transform(new RoundedCornersTransformation(16))).into(avatarView);
        requireContext();
        // Runs last, after the model, pager and header views are ready.
        Downloader.fetchUrl("user-invite/index", new CallbackDispatcher(this, 21));
    }

    public final void selectTab(int index, boolean pSmoothScroll) {
        // Reselecting the current tab does nothing, including when onPageSelected echoes a
        // setCurrentItem call made below.
        if (currentTab == index) return;
        // Only indices 0 and 1 change the indicators; any other index still updates currentTab.
        if (index == 0) {
            profitSelect.setVisibility(View.VISIBLE);
            rankSelect.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            profitSelect.setVisibility(View.INVISIBLE);
            rankSelect.setVisibility(View.VISIBLE);
        }
        // Set before setCurrentItem, so the resulting onPageSelected sees the same index and
        // returns early. Example: from tab 0, selectTab(1, true) shows rankSelect, hides
        // profitSelect, stores 1, then moves the pager to page 1.
        currentTab = index;
        if (pSmoothScroll) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        User user = User.getInstance();
        // The card is shown only when the user has at least one seen notice id, and it is
        // rechecked on every resume.
        binding.card.setVisibility(user.seenNoticeIds.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final CardRootBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        // 按布局顺序校验必需的子视图，缺失时报告第一个缺失的 ID
        int[] requiredIds = {R.id.avatar, R.id.back, R.id.back_icon, R.id.btn_invite, R.id.btn_left,
                R.id.btn_profit_select, R.id.btn_rank_select, R.id.btn_reward, R.id.btn_right, R.id.btn_rule,
                R.id.code, R.id.content_bg_after, R.id.content_bg_before, R.id.content_level, R.id.copy,
                R.id.desc_earn, R.id.desc_left, R.id.desc_recharge, R.id.desc_right, R.id.invitation_dot,
                R.id.level_avatar, R.id.level_next, R.id.level_now, R.id.level_value, R.id.process,
                R.id.process_bg, R.id.value_earn, R.id.value_recharge, R.id.viewpager};
        // Checks the ids in array order and throws for the first one that is missing, naming it by
        // its resource name.
        for (int id : requiredIds) {
            if (ViewFinder.findChildViewById(id, root) == null) {
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        CardView invitationDot = (CardView) ViewFinder.findChildViewById(R.id.invitation_dot, root);
        // The layout root must be a ConstraintLayout and invitation_dot must be a CardView, or
        // these casts throw ClassCastException.
        return new CardRootBinding((ConstraintLayout) root, invitationDot);
    }

    @Override
    public final void bindViews(View root) {
        // Caches the inflated views in fields; later steps use them without null checks.
        backView = root.findViewById(R.id.back);
        ruleButton = root.findViewById(R.id.btn_rule);
        rewardButton = root.findViewById(R.id.btn_reward);
        inviteButton = root.findViewById(R.id.btn_invite);
        viewPager = root.findViewById(R.id.viewpager);
        codeText = root.findViewById(R.id.code);
        copyView = root.findViewById(R.id.copy);
        avatarView = root.findViewById(R.id.avatar);
        leftView = root.findViewById(R.id.btn_left);
        rightView = root.findViewById(R.id.btn_right);
        profitSelect = root.findViewById(R.id.btn_profit_select);
        rankSelect = root.findViewById(R.id.btn_rank_select);
        levelContainer = root.findViewById(R.id.content_level);
        contentBgView = root.findViewById(R.id.content_bg_after);
        levelAvatarText = root.findViewById(R.id.level_avatar);
        levelNowText = root.findViewById(R.id.level_now);
        levelNextText = root.findViewById(R.id.level_next);
        levelValueText = root.findViewById(R.id.level_value);
        processBgView = root.findViewById(R.id.process_bg);
        processView = root.findViewById(R.id.process);
        rechargeValueText = root.findViewById(R.id.value_recharge);
        rechargeDescText = root.findViewById(R.id.desc_recharge);
        earnValueText = root.findViewById(R.id.value_earn);
        earnDescText = root.findViewById(R.id.desc_earn);
        descLeftLayout = root.findViewById(R.id.desc_left);
        descRightLayout = root.findViewById(R.id.desc_right);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must run first because both later calls use the cached views.
        bindViews(view);
        initListeners();
        loadData();
    }
}
