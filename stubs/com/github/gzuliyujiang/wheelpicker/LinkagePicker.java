// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Picks a pair from two linked wheels; ok reports (first, second, null) to the listener.
 */
public class LinkagePicker extends ModalDialog {
    protected final LinkageWheelLayout wheelLayout;
    private OnLinkagePickedListener onLinkagePickedListener;

    public LinkagePicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        bodyView.addView(wheelLayout);
    }

    public final LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        onLinkagePickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (onLinkagePickedListener != null) {
            // Third is always null in this stub, which has two wheels; AndroidPicker passes its
            // third wheel's item.
            onLinkagePickedListener.onLinkagePicked(wheelLayout.getFirstWheelView().getCurrentItem(),
                    wheelLayout.getSecondWheelView().getCurrentItem(), null);
        }
    }
}
