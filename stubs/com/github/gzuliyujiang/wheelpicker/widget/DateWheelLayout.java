// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels limited to a range; the month and day wheels follow the year and
 * month picked.
 */
public class DateWheelLayout extends LinearLayout implements OnWheelChangedListener {
    private final WheelView yearWheelView;
    private final WheelView monthWheelView;
    private final WheelView dayWheelView;
    private DateEntity startValue = DateEntity.target(1970, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private boolean resetWhenLinkage = true;
    private boolean curtainEnabled;
    private String yearLabel = "";
    private String monthLabel = "";
    private String dayLabel = "";

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearWheelView = new WheelView(context);
        monthWheelView = new WheelView(context);
        dayWheelView = new WheelView(context);
        for (WheelView view : new WheelView[]{yearWheelView, monthWheelView, dayWheelView}) {
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            view.setOnWheelChangedListener(this);
        }
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        DateEntity value = defaultValue;
        if (value == null || value.toValue() < startValue.toValue()) {
            value = startValue;
        } else if (value.toValue() > endValue.toValue()) {
            value = endValue;
        }
        yearWheelView.setData(numbers(startValue.getYear(), endValue.getYear(), yearLabel));
        yearWheelView.setDefaultPosition(value.getYear() - startValue.getYear());
        fillMonths(value.getMonth());
        fillDays(value.getDay());
    }

    /**
     * The library's DateMode: 0 year, month and day; 1 year and month; 2 month and day.
     */
    public void setDateMode(int mode) {
        yearWheelView.setVisibility(mode == 2 ? GONE : VISIBLE);
        dayWheelView.setVisibility(mode == 1 ? GONE : VISIBLE);
    }

    /**
     * In this stub the labels only affect wheels filled after this call, as text added to each
     * number; AndroidPicker shows them at once in separate label views.
     */
    public void setDateLabel(String year, String month, String day) {
        yearLabel = year;
        monthLabel = month;
        dayLabel = day;
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /**
     * Stored but never read in this stub; AndroidPicker's wheels shade the selected row when the
     * curtain is on.
     */
    public void setCurtainEnabled(boolean curtainEnabled) {
        this.curtainEnabled = curtainEnabled;
    }

    public final int getSelectedYear() {
        return startValue.getYear() + yearWheelView.getCurrentPosition();
    }

    public final int getSelectedMonth() {
        return firstMonth() + monthWheelView.getCurrentPosition();
    }

    public final int getSelectedDay() {
        return firstDay() + dayWheelView.getCurrentPosition();
    }

    @Override
    public void onWheelScrolled(WheelView view, int offset) {
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheelView) {
            fillMonths(resetWhenLinkage ? 0 : getSelectedMonth());
            fillDays(resetWhenLinkage ? 0 : getSelectedDay());
        } else if (view == monthWheelView) {
            fillDays(resetWhenLinkage ? 0 : getSelectedDay());
        }
    }

    private int firstMonth() {
        return getSelectedYearSafe() == startValue.getYear() ? startValue.getMonth() : 1;
    }

    private int lastMonth() {
        return getSelectedYearSafe() == endValue.getYear() ? endValue.getMonth() : 12;
    }

    private int firstDay() {
        return getSelectedYearSafe() == startValue.getYear() && selectedMonthSafe() == startValue.getMonth() ? startValue.getDay() : 1;
    }

    private int lastDay() {
        if (getSelectedYearSafe() == endValue.getYear() && selectedMonthSafe() == endValue.getMonth()) {
            return endValue.getDay();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYearSafe(), selectedMonthSafe() - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getSelectedYearSafe() {
        return startValue.getYear() + yearWheelView.getCurrentPosition();
    }

    private int selectedMonthSafe() {
        return firstMonth() + monthWheelView.getCurrentPosition();
    }

    private void fillMonths(int month) {
        int first = firstMonth();
        monthWheelView.setData(numbers(first, lastMonth(), monthLabel));
        monthWheelView.setDefaultPosition(Math.max(0, month - first));
    }

    private void fillDays(int day) {
        int first = firstDay();
        dayWheelView.setData(numbers(first, lastDay(), dayLabel));
        dayWheelView.setDefaultPosition(Math.max(0, day - first));
    }

    private static List<String> numbers(int from, int to, String label) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + label);
        }
        return list;
    }
}
