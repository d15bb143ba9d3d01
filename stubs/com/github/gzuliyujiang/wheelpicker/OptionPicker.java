// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

import app.listener.ResultListener2;

/**
 * Picks one item of a list; ok reports (position, item) to the listener (in this build the
 * library's OnOptionPickedListener is the app's ResultListener2).
 */
public class OptionPicker extends ModalDialog {
    protected final OptionWheelLayout wheelLayout;
    private ResultListener2 onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelLayout = new OptionWheelLayout(activity);
        bodyView.addView(wheelLayout);
    }

    public void setData(List<?> data) {
        wheelLayout.setData(data);
    }

    public void setDefaultPosition(int position) {
        wheelLayout.getWheelView().setDefaultPosition(position);
    }

    public void setOnOptionPickedListener(ResultListener2 listener) {
        onOptionPickedListener = listener;
    }

    public final OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public final WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    @Override
    protected void onOk() {
        WheelView wheelView = wheelLayout.getWheelView();
        if (onOptionPickedListener != null && !wheelView.getData().isEmpty()) {
            onOptionPickedListener.onResult(wheelView.getCurrentPosition(), wheelView.getCurrentItem());
        }
    }
}
