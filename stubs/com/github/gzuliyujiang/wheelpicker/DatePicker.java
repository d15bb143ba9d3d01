// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import app.listener.ProgressListener;

/**
 * Picks a date; ok reports (year, month, day) to the listener (in this build the library's
 * OnDatePickedListener is the app's ProgressListener).
 */
public class DatePicker extends ModalDialog {
    protected final DateWheelLayout wheelLayout;
    private ProgressListener onDatePickedListener;

    public DatePicker(Activity activity) {
        super(activity);
        wheelLayout = new DateWheelLayout(activity);
        bodyView.addView(wheelLayout);
    }

    public final DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(ProgressListener listener) {
        onDatePickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (onDatePickedListener != null) {
            onDatePickedListener.onProgress(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
        }
    }
}
