// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

/**
 * Holds only the wheel; the library's layout also has a label view.
 */
public class OptionWheelLayout extends FrameLayout {
    private final WheelView wheelView;

    public OptionWheelLayout(Context context) {
        super(context);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public WheelView getWheelView() {
        return wheelView;
    }
}
