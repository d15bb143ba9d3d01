/*
 * Shows the user's bill as two ViewPager2 pages, a recharge log and a cost detail list, filtered
 * to the last 3 days, the last 7 days or a month. selectType records the filter and highlights its
 * button, then calls switchTab. switchTab pushes monthMode with month, or dayLength, into the
 * current tab's fragment and refreshes it. Called with isClickView true, switchTab only recolors
 * the tab titles and moves the pager. year, month, day and todayDate are set once in onCreate and
 * feed both the month query and the date picker's preselected date.
 */
package com.belneza.sunshine.user.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;

import app.wallet.BillActionClickListener;
import app.wallet.BillClickListener;
import app.wallet.BillPageListener;

import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;

import app.adapters.MultiCallback2;

import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.belneza.sunshine.R;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import app.res.DrawableUtils;

import java.util.ArrayList;
import java.util.Calendar;

import app.dialog3.DialogClickListener;
import app.dialog3.DispatchClickListener;

import app.pager.TabFragmentAdapter;

/**
 * 账单
 */
public class BillActivity extends BaseActivity {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    // 时间确认监听
    public MultiCallback2 datePickerListener;
    // 返回、付款、消费按钮
    public ImageView backButton;
    public View titlePay;
    public TextView payText;
    public View titleCost;
    public TextView costText;
    public TextView timeText;
    public TextView timeIcon;
    /**
     * 0 is the recharge log page and 1 the cost page. switchTab stores it last, so later filter
     * changes refresh the page chosen most recently.
     */
    public int currentTab = 0; // 当前选中标签
    // 筛选按钮
    public Button btnLast3Days;
    public Button btnLast7Days;
    public Button btnMonth;
    // 当前选中的筛选类型
    public int selectedType;
    public ViewPager2 viewPager;
    // 日期变量
    public int year;
    public int month;
    public int day;
    public String todayDate;
    // 查询天数
    public int queryDays = 3;

    public RechargeLogFragment firstFragment;
    public CostDetailFragment secondFragment;

    /**
     * 显示日期选择器
     */
    public final void showDatePicker() {
        //默认最早显示的日期
        long startDt = System.currentTimeMillis() - 1000L * 60 * 60 * 60 * 60;
        Calendar calendar = Calendar.getInstance();
        //默认最后显示的日期，今天
        int endYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1 here and for startMonth.
        int endMonth = 1 + calendar.get(Calendar.MONTH);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        //最早显示的日期
        calendar.clear();
        calendar.setTimeInMillis(startDt);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = 1 + calendar.get(Calendar.MONTH);

        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(1);
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setRange(DateEntity.target(startYear, startMonth, 1), DateEntity.target(endYear, endMonth, endDay), DateEntity.target(year, month, day));
        picker.setOnDatePickedListener(datePickerListener);
        picker.show();
    }

    /**
     * 按钮状态调整
     */
    public final void selectType(int type) {
        selectedType = type;
        // 设置按钮状态
        btnLast3Days.setBackground(DrawableUtils.getDrawable(this, type == 1 ? R.drawable.button_gradient : R.drawable.button_border_wrap));
        btnLast3Days.setTextColor(getColor(type == 1 ? R.color.white : R.color.title_black));

        btnLast7Days.setBackground(DrawableUtils.getDrawable(this, type == 2 ? R.drawable.button_gradient : R.drawable.button_border_wrap));
        btnLast7Days.setTextColor(getColor(type == 2 ? R.color.white : R.color.title_black));

        btnMonth.setBackground(DrawableUtils.getDrawable(this, type == 3 ? R.drawable.button_gradient : R.drawable.button_border_wrap));
        btnMonth.setTextColor(getColor(type == 3 ? R.color.white : R.color.title_black));

        // 加载对应数据
        switch (type) {
            case 1:
                btnMonth.setText("按月查询");
                queryDays = 3;
                switchTab(currentTab, false);
                break;
            case 2:
                btnMonth.setText("按月查询");
                queryDays = 7;
                switchTab(currentTab, false);
                break;
            case 3:
                switchTab(currentTab, false);
                break;
        }
    }

    /**
     * 切换标签并切片视图
     *
     * @param tab         0为付款，1为消费
     * @param isClickView 是否是操作视图区域
     */
    public final void switchTab(int tab, boolean isClickView) {
        // 切换字体颜色
        switch (tab) {
            case 0:
                payText.setTextColor(getColor(R.color.title_button_blue));
                costText.setTextColor(getColor(R.color.title_black));
                // Refreshing happens only on the non-click path, and only once onCreate has
                // created the fragments. Month mode sends todayDate; the day filters send the
                // current queryDays.
                if (firstFragment != null && !isClickView) {
                    if (selectedType == 3) {
                        firstFragment.monthMode = true;
                        firstFragment.month = todayDate;
                        firstFragment.refresh();
                    } else {
                        int days = queryDays;
                        firstFragment.monthMode = false;
                        firstFragment.dayLength = days;
                        firstFragment.refresh();
                    }
                }
                break;
            case 1:
                payText.setTextColor(getColor(R.color.title_black));
                costText.setTextColor(getColor(R.color.title_button_blue));
                if (secondFragment != null && !isClickView) {
                    if (selectedType == 3) {
                        secondFragment.monthMode = true;
                        secondFragment.month = todayDate;
                        secondFragment.refresh();
                    } else {
                        int days = queryDays;
                        secondFragment.monthMode = false;
                        secondFragment.dayLength = days;
                        secondFragment.refresh();
                    }
                }
                break;
        }
        // 切换fragment
        if (isClickView) {
            // Only the click path moves the pager; the refresh path leaves the current page as it
            // is.
            viewPager.setCurrentItem(tab);
        }
        // 保存最新状态
        currentTab = tab;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // 初始化
        backButton = findViewById(R.id.back);
        viewPager = findViewById(R.id.viewpager);
        titlePay = findViewById(R.id.title_pay);
        titleCost = findViewById(R.id.title_cost);
        payText = findViewById(R.id.text_pay);
        costText = findViewById(R.id.text_cost);
        timeText = findViewById(R.id.time);
        timeIcon = findViewById(R.id.time_icon);
        btnLast3Days = findViewById(R.id.btn_3);
        btnLast7Days = findViewById(R.id.btn_7);
        btnMonth = findViewById(R.id.btn_month);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        timeText.setText(year + "年" + month + "月" + day + "日");
        // Month and day are not zero-padded, so month 3 and day 5 end in -3-5. This is the month
        // string handed to the fragments in month mode.
        todayDate = year + "-" + month + "-" + day;

        // 点击标签
        backButton.setOnClickListener(new BillClickListener(this, 0));
        titlePay.setOnClickListener(new BillActionClickListener(this, 0));
        titleCost.setOnClickListener(new DispatchClickListener(this, 23));

        timeText.setOnClickListener(new ActionClickListener(this, 19));

        timeIcon.setOnClickListener(new ActivityClickListener(this, 19));
        // 点击按钮
        btnLast3Days.setOnClickListener(new DialogClickListener(this, 20));
        btnLast7Days.setOnClickListener(new BillClickListener(this, 1));
        btnMonth.setOnClickListener(new BillActionClickListener(this, 1));
        // 注册时间监听
        datePickerListener = new MultiCallback2(this, 27);

        // Both fragments start in day mode with queryDays at 3, so the first load, before any
        // button is pressed, covers three days.
        ArrayList<Fragment> fragments = new ArrayList<>();

        firstFragment = new RechargeLogFragment();
        firstFragment.monthMode = false;
        firstFragment.dayLength = queryDays;

        secondFragment = new CostDetailFragment();
        secondFragment.monthMode = false;
        secondFragment.dayLength = queryDays;

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        // With two pages, an offscreen limit of 1 keeps the other page created, so switching tabs
        // does not recreate it.
        viewPager.setOffscreenPageLimit(1);
        // 切换切片
        viewPager.registerOnPageChangeCallback(new BillPageListener(this));
    }
}
