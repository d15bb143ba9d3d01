/*
 * Shows income and withdrawal details in two ViewPager2 tabs, filtered to the last 3 days, the
 * last 7 days or a chosen month. onCreate records today's date, builds both detail fragments with
 * a 3-day range and wires the tab titles, filter buttons and date label to listeners. selectFilter
 * stores the mode and highlights its button, then switchTab pushes the current range or month into
 * the fragment of the active tab and reloads it. showDatePicker opens a year-and-month picker
 * limited to about the last five months and reports the pick through dateSelectListener.
 * filterMode, dayRange, dateString and tabIndex are the shared state that switchTab reads.
 */
package com.belneza.sunshine.user.profit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.account.EarnsDetailFragment;
import app.account.WithdrawDetailFragment;
import app.base.BaseActivity;
import app.dialog3.ClickDispatcher;
import app.dialog3.DispatchClickListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import app.dialog5.DialogClickListener;
import app.exchange.PageChangeListener;
import app.exchange.ProfitCallbacks;
import app.exchange.ProfitDetailActionListener;
import app.exchange.ProfitDetailNavListener;
import app.pager.TabFragmentAdapter;
import app.res.DrawableUtils;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ProfitDetailActivity extends BaseActivity {

    public static final int DEFAULT_FILTER = 0;
    public View payTitle;
    public View costTitle;
    public TextView payText;
    public TextView costText;
    public ImageView backButton;
    public ViewPager2 viewPager;

    public TextView timeText;
    public TextView timeIcon;

    public Button threeDayButton;
    public Button sevenDayButton;
    public Button monthButton;

    /**
     * 0 until selectFilter is called; only the values 1, 2 and 3 change what switchTab requests.
     */
    public int filterMode;
    /**
     * Days of history for modes 1 and 2; it starts at 3, matching the initial setup of both
     * fragments.
     */
    public int dayRange = 3;

    /**
     * Today's date as read in onCreate; used for the label, for dateString and as the picker's
     * initial selection.
     */
    public int year = 0;
    public int month = 0;
    public int day = 0;

    public EarnsDetailFragment earnsDetailFragment;
    public WithdrawDetailFragment withdrawDetailFragment;

    public ProfitCallbacks dateSelectListener;

    /**
     * Month sent to the fragments when filterMode is 3; it is built as year-month-day with no zero
     * padding, so a single-digit month or day takes one character.
     */
    public String dateString;

    /**
     * Last tab passed to switchTab, so selectFilter can reload the visible tab.
     */
    public int tabIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_detail);

        backButton = (ImageView) findViewById(R.id.back);
        viewPager = (ViewPager2) findViewById(R.id.viewpager);

        payTitle = findViewById(R.id.title_pay);
        costTitle = findViewById(R.id.title_cost);
        payText = (TextView) findViewById(R.id.text_pay);
        costText = (TextView) findViewById(R.id.text_cost);

        timeText = (TextView) findViewById(R.id.time);
        timeIcon = (TextView) findViewById(R.id.time_icon);

        threeDayButton = (Button) findViewById(R.id.btn_3);
        sevenDayButton = (Button) findViewById(R.id.btn_7);
        monthButton = (Button) findViewById(R.id.btn_month);

        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0, hence
        // the +1.
        year = calendar.get(1);
        month = calendar.get(2) + 1;
        day = calendar.get(5);

        StringBuilder label = new StringBuilder();
        label.append(year).append("年").append(month).append("月").append(day).append("日");
        timeText.setText(label.toString());

        StringBuilder year_Month_day = new StringBuilder();
        year_Month_day.append(year).append("-").append(month).append("-").append(day);
        dateString = year_Month_day.toString();


        backButton.setOnClickListener(new ProfitDetailNavListener(this, 0));
        payTitle.setOnClickListener(new ProfitDetailActionListener(this, 0));
        costTitle.setOnClickListener(new app.dialog3.DialogClickListener(this, 6));
        timeText.setOnClickListener(new ClickDispatcher(this, 10));
        timeIcon.setOnClickListener(new DialogClickListener(this, 13));
        threeDayButton.setOnClickListener(new DispatchClickListener(this, 9));
        sevenDayButton.setOnClickListener(new ProfitDetailNavListener(this, 1));
        monthButton.setOnClickListener(new ProfitDetailActionListener(this, 1));

        // One instance is reused for every date picker that showDatePicker opens.
        dateSelectListener = new ProfitCallbacks(this, 0);

        boolean isFromInvitation = getIntent().getBooleanExtra("isFromInvitation", false);
        ArrayList<Fragment> fragments = new ArrayList<>();

        earnsDetailFragment = new EarnsDetailFragment();
        earnsDetailFragment.byMonth = false;
        earnsDetailFragment.dayLength = dayRange;
        // Both fragments receive the same isFromInvitation flag, under different field names.
        earnsDetailFragment.isIncomeMode = isFromInvitation;

        fragments.add(earnsDetailFragment);

        withdrawDetailFragment = new WithdrawDetailFragment();
        withdrawDetailFragment.byMonth = false;
        withdrawDetailFragment.dayLength = dayRange;
        withdrawDetailFragment.typeTwo = isFromInvitation;

        fragments.add(withdrawDetailFragment);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
                getSupportFragmentManager(),
                getLifecycle(),
                fragments
        );

        viewPager.setAdapter(tabFragmentAdapter);
        // With two pages, a limit of 1 keeps the neighbouring page alive, so switchTab can update
        // the fragment that is not visible.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    // Highlights the tab; reloads its list unless forceSwitch, which only moves the pager
    public final void switchTab(int index, boolean forceSwitch) {

        if (index == 0) {
            payText.setTextColor(getColor(R.color.title_button_blue));
            costText.setTextColor(getColor(R.color.title_black));

            if (earnsDetailFragment != null && !forceSwitch) {

                // Mode 3 puts the fragment into month mode with dateString; any other mode,
                // including 0, uses dayRange.
                if (filterMode == 3) {

                    String targetMonth = dateString;

                    earnsDetailFragment.byMonth = true;
                    earnsDetailFragment.month = targetMonth;
                    earnsDetailFragment.refresh();
                } else {

                    // Modes 1 and 2 set dayRange before calling here, so the fragment gets the new
                    // length.
                    int dayRange = this.dayRange;
                    earnsDetailFragment.byMonth = false;
                    earnsDetailFragment.dayLength = dayRange;
                    earnsDetailFragment.refresh();
                }
            }

        } else if (index == 1) {
            payText.setTextColor(getColor(R.color.title_black));
            costText.setTextColor(getColor(R.color.title_button_blue));

            if (withdrawDetailFragment != null && !forceSwitch) {

                if (filterMode == 3) {
                    String targetMonth = dateString;

                    withdrawDetailFragment.byMonth = true;
                    withdrawDetailFragment.month = targetMonth;
                    // The withdraw fragment reloads through reload(), while the income fragment
                    // uses refresh().
                    withdrawDetailFragment.reload();
                } else {

                    int dayRange = this.dayRange;
                    withdrawDetailFragment.byMonth = false;
                    withdrawDetailFragment.dayLength = dayRange;
                    withdrawDetailFragment.reload();
                }
            }
        }

        if (forceSwitch) {
            viewPager.setCurrentItem(index);
        }

        // Stored even when index is neither 0 nor 1, in which case nothing is recolored or
        // reloaded.
        tabIndex = index;
    }

    // 1: last 3 days, 2: last 7 days, 3: by month
    public final void selectFilter(int mode) {

        // Stored first because switchTab reads filterMode to choose between a month and a day
        // range.
        filterMode = mode;

        threeDayButton.setBackground(DrawableUtils.getDrawable(this,
                mode == 1 ? R.drawable.button_gradient : R.drawable.button_border_wrap));
        threeDayButton.setTextColor(getColor(mode == 1 ? R.color.white : R.color.title_black));

        sevenDayButton.setBackground(DrawableUtils.getDrawable(this,
                mode == 2 ? R.drawable.button_gradient : R.drawable.button_border_wrap));
        sevenDayButton.setTextColor(getColor(mode == 2 ? R.color.white : R.color.title_black));

        monthButton.setBackground(DrawableUtils.getDrawable(this,
                mode == 3 ? R.drawable.button_gradient : R.drawable.button_border_wrap));
        monthButton.setTextColor(getColor(mode == 3 ? R.color.white : R.color.title_black));

        // A mode outside 1 to 3 only recolors the buttons, leaving all three unhighlighted, and
        // reloads nothing.
        if (mode == 1) {

            // Restores the month button's label when leaving month mode.
            monthButton.setText("按月查询");
            dayRange = 3;

            switchTab(tabIndex, false);
        } else if (mode == 2) {

            monthButton.setText("按月查询");
            dayRange = 7;
            switchTab(tabIndex, false);

        } else if (mode == 3) {
            // Mode 3 keeps dayRange and the button label, and reloads with the current dateString.
            switchTab(tabIndex, false);
        }
    }

    public final void showDatePicker() {

        long endTime = System.currentTimeMillis();

        // 5 × 30 × 24 × 60 × 60 is 12,960,000 as an int, and multiplying by 1000L gives
        // 12,960,000,000 ms, or 150 days, computed as a long so it does not overflow.
        long startTime = endTime - 5 * 30 * 24 * 60 * 60 * 1000L;

        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        calendar.setTimeInMillis(startTime);

        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        // The start day is fixed at 1, so the range begins on the first day of the month about 150
        // days back.
        int startDay = 1;

        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        // year and month wheels only
        wheelLayout.setDateMode(1);
        wheelLayout.setDateLabel("年", "月", "");
        // The initial selection is the date stored in onCreate, not the time the picker opens, and
        // it moves only when those fields are updated.
        datePicker.getWheelLayout().setRange(
                DateEntity.target(startYear, startMonth, startDay),
                DateEntity.target(endYear, endMonth, endDay),
                DateEntity.target(year, month, day)
        );

        datePicker.setOnDatePickedListener(dateSelectListener);
        datePicker.show();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

}
