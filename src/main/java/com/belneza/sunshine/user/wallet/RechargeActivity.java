/*
 * Shows the recharge screen with coin and diamond balances, a list of recharge options, two
 * payment method buttons and a pay button. inflateBinding checks that the layout holds every
 * required view, then initViews finds them again by id and sets up the option list and its
 * adapter. setupListeners attaches click handlers, restores the saved payment method and fades the
 * navigation view as the page scrolls. loadData requests the recharge list and finance data, and
 * onStart refreshes the balances on each start. updatePayButton shows a given option's reward on
 * the pay button, and setPayType highlights one payment method.
 */
package com.belneza.sunshine.user.wallet;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseBindingActivity;

import app.click2.LoginGuardedClickListener;

import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.ui.binding.ThreePanelBinding;

import app.res.DrawableUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.dialog3.DispatchClickListener;

import myView.StatusBar;

import app.recharge.GoldOption;
import app.recharge.GradientStyle;

import adapter.PayListAdapter;

import app.account.CallbackDispatcher;
import app.account.ResponseDispatcher;

import app.call2.Downloader;

import app.ui2.FadeOnScrollListener;

import app.user.info.UserUtils;

import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

import app.profile2.CallbackAdapter;

/**
 * 充值
 */
public class RechargeActivity extends BaseBindingActivity {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public boolean loaded = false;
    // 滚动布局
    public NestedScrollView scrollView;
    // 充值按钮
    public View btnPay;
    public TextView payText;
    // 账单
    public TextView btnBill;
    // 分红
    public TextView btnProfit;
    // 充值协议跳转
    public TextView payContract;
    // 礼币和钻石展示
    public TextView coinText;
    public TextView pointsText;
    // 充值方式
    public int payType;
    public View btnAli;
    public View btnWx;

    // 充值列表
    public ArrayList rechargeList;
    public ArrayList payList;
    // 充值列表Adapter
    public PayListAdapter adapter;
    public long lastTime = 0L;

    @Override
    public final String getPageTitle() {
        return getString(R.string.recharge_title);
    }

    @Override
    public final void initViews() {
        super.initViews();
        scrollView = findViewById(R.id.scroll_view);
        btnPay = findViewById(R.id.btn_pay);
        payText = findViewById(R.id.pay_tv);
        btnBill = findViewById(R.id.btn_bill);
        btnProfit = findViewById(R.id.btn_profit);
        payContract = findViewById(R.id.pay_contract);
        coinText = findViewById(R.id.coin);
        pointsText = findViewById(R.id.points);
        btnAli = findViewById(R.id.btn_ali);
        btnWx = findViewById(R.id.btn_wx);

        TextView mTitle = findViewById(R.id.title_list);
        mTitle.getPaint().setFakeBoldText(true);
        TextView type_title = findViewById(R.id.pay_type_title_tv);
        type_title.getPaint().setFakeBoldText(true);

        // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set first.
        // A null drawable leaves the label without an icon.
        Drawable coinDrawable = DrawableUtils.getDrawable(this, R.drawable.coin);
        if (coinDrawable != null)
            coinDrawable.setBounds(0, 0, m_2.e(this, 15), m_2.e(this, 15));
        payText.setCompoundDrawablesRelative(null, null, coinDrawable, null);

        payList = new ArrayList<>();
        rechargeList = new ArrayList<>();

        adapter = new PayListAdapter(this, rechargeList);
        // 初始化列表
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // A zero change duration turns off the change animation, so updated option rows redraw in
        // place. The animator may be null, hence the check.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null)
            itemAnimator.setChangeDuration(0);
        adapter.listener = new CallbackDispatcher(this, 7);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_recharge, null, false);
        // id always names the view being looked up, so the exception at the end reports the first
        // missing view. Once all checks pass, only the root, bottom container and top view go into
        // the binding. initViews looks the rest up again with findViewById.
        int id = R.id.bottom_container;
        ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.bottom_container, view);
        if (bottomContainer != null) {
            id = R.id.btn_ali;
            if (ViewFinder.findChildViewById(R.id.btn_ali, view) != null) {
                id = R.id.btn_bill;
                if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.btn_bill, view) != null) {
                    id = R.id.btn_pay;
                    if ((FrameLayout) ViewFinder.findChildViewById(R.id.btn_pay, view) != null) {
                        id = R.id.btn_profit;
                        if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.btn_profit, view) != null) {
                            id = R.id.btn_wx;
                            if (ViewFinder.findChildViewById(R.id.btn_wx, view) != null) {
                                id = R.id.coin;
                                if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.coin, view) != null) {
                                    id = R.id.container;
                                    if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.container, view) != null) {
                                        id = R.id.icon_ali;
                                        if ((AppCompatImageView) ViewFinder.findChildViewById(R.id.icon_ali, view) != null) {
                                            id = R.id.icon_wx;
                                            if ((AppCompatImageView) ViewFinder.findChildViewById(R.id.icon_wx, view) != null) {
                                                id = R.id.pay_contract;
                                                if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.pay_contract, view) != null) {
                                                    id = R.id.pay_tv;
                                                    if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.pay_tv, view) != null) {
                                                        id = R.id.pay_type_title_tv;
                                                        if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.pay_type_title_tv, view)
                                                                != null) {
                                                            id = R.id.points;
                                                            if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.points, view) != null) {
                                                                id = R.id.recycler_view;
                                                                if ((RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, view)
                                                                        != null) {
                                                                    id = R.id.scroll_view;
                                                                    if ((NestedScrollView) ViewFinder.findChildViewById(R.id.scroll_view, view)
                                                                            != null) {
                                                                        id = R.id.status_bar_demo;
                                                                        if ((StatusBar) ViewFinder.findChildViewById(R.id.status_bar_demo,
                                                                                view) != null) {
                                                                            id = R.id.title_list;
                                                                            if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.title_list,
                                                                                    view) != null) {
                                                                                id = R.id.top_bg;
                                                                                if ((AppCompatImageView) ViewFinder.findChildViewById(R.id.top_bg,
                                                                                        view) != null) {
                                                                                    id = R.id.view_top;
                                                                                    ConstraintLayout viewTop = (ConstraintLayout) ViewFinder.findChildViewById(R.id.view_top,
                                                                                            view);
                                                                                    if (viewTop != null) {
                                                                                        return new ThreePanelBinding((ConstraintLayout) view,
                                                                                                bottomContainer, viewTop);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void setupListeners() {
        // Pay, bill, profit and contract clicks each go through a LoginGuardedClickListener
        // wrapper. The two payment method buttons are attached without one.
        btnPay.setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 21)));
        btnBill.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 27)));
        btnProfit.setOnClickListener(new LoginGuardedClickListener(new app.dialog5.DialogClickListener(this, 24)));
        payContract.setOnClickListener(new LoginGuardedClickListener(new DispatchClickListener(this, 24)));
        btnAli.setOnClickListener(new ActionClickListener(this, 20));
        btnWx.setOnClickListener(new ActivityClickListener(this, 20));
        // 获取支付方式缓存
        User userInfo = User.getInstance();
        // The user's default recharge method is only the fallback when SP_PAY_TYPE is absent from
        // the private preferences. This local shadows the field, which setPayType sets.
        int payType = userInfo.rechargeMethodDefault;
        SharedPreferences pref = getSharedPreferences("com.belneza.sunshine.shared", MODE_PRIVATE);
        int savedType = pref.getInt("SP_PAY_TYPE", payType);
        setPayType(savedType);
        // 渐变效果
        View view = scrollView;
        // Scrolling fades the navigation view over a distance derived from 50.0f.
        View[] views = {navigation};
        if (view != null) {
            int distance = m_2.d(50.0f);
            view.setOnScrollChangeListener(new FadeOnScrollListener(distance, views));
        }
        // The posted task runs later on the UI thread, after this method and the current message
        // have finished.
        scrollView.post(new x_2(this, 25));
    }

    @Override
    public final void loadData() {
        // 获取充值列表
        Downloader.fetchUrl("user-recharge/recharge-list", new ResponseDispatcher(this, 5));
        UserUtils.loadFinance(new CallbackAdapter(this, 2));
    }

    public final void refreshBalance() {
        User userInfo = User.getInstance();
        // A grouping size of 0 turns off the pattern's grouping, and at most two decimals are
        // kept, with trailing zeros dropped. 12345.678 shows as 12345.68, and 100.50 as 100.5.
        // Diamonds use the same format.
        DecimalFormat coinFormat = new DecimalFormat("#,###.##");
        coinFormat.setGroupingSize(0);
        coinText.setText(coinFormat.format(userInfo.coinBalance));
        DecimalFormat pointsFormat = new DecimalFormat("#,###.##");
        pointsFormat.setGroupingSize(0);
        pointsText.setText(pointsFormat.format(userInfo.diamondBalance));
    }

    /**
     * 默认支付方式选中
     *
     * @param id 支付方式
     */
    public final void setPayType(int id) {
        payType = id;
        GradientStyle.GradientBuilder gs = new GradientStyle.GradientBuilder();
        // The highlight is a solid fill with a stroke and five color stops whose first and last
        // colors match, so both ends of the gradient meet.
        gs.solidColor = 0xFFF6EDFF;
        gs.duration = 6000;
        gs.setCornerRadius(m_2.e(this, 10.0f));
        gs.setStrokeWidth(m_2.e(this, 2.0f));
        gs.setColorStops(new float[]{0.0f, 0.25f, 0.5f, 0.75f, 1.0f},
                new int[]{Color.parseColor("#32C5FF"), Color.parseColor("#B620E0"), Color.parseColor("#F7B500"), Color.parseColor("#B620E0"), Color.parseColor("#32C5FF")});
        // Value 1 gives btnAli the plain white shape and btnWx the gradient. Any other value does
        // the reverse.
        if (payType == 1) {
            btnAli.setBackgroundResource(R.drawable.l_shape_white_10dp);
            btnWx.setBackground(gs.build());
        } else {
            btnWx.setBackgroundResource(R.drawable.l_shape_white_10dp);
            btnAli.setBackground(gs.build());
        }
    }

    public final void updatePayButton(GoldOption item) {
        // Before initViews runs there is no label, so nothing happens. A null option resets the
        // label to the plain pay text.
        if (payText == null) return;
        if (item == null) {
            payText.setText("立即支付");
            return;
        }
        // U+2000 is an en quad space. An option with addGold 100 and a bonus of 20 reads 立即支付, the
        // en quad, then 得100+20. Without a bonus it ends at 得100.
        String msg = String.format("立即支付\u2000得%s%s", item.addGold, item.hasBonus() ? "+" + item.bonus : "");
        payText.setText(msg);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 刷新余额
        refreshBalance();
    }
}
