/*
 * Seek-bar callback for the body-beauty panel. When z is set, it turns the bar position into a
 * value for the item selected at control.o and writes it to the engine. It then calls e with the
 * result of g and refreshes that row's icon. The write only happens when the new value differs
 * from the engine's current one, so callbacks that land on the same value change nothing.
 */
package app.ui.listener;

import com.faceunity.nama.control.BodyBeautyControlView;
import com.faceunity.nama.seekbar.DiscreteSeekBar;

import app.filter.IconLabel;
import app.filter.Vector3;
import app.holder.ItemHolder;
import app.filter.DecimalUtils;

import java.util.HashMap;

public final class BodyBeautySeekListener extends DiscreteSeekBar.g_2 {
    public final BodyBeautyControlView control;

    public BodyBeautySeekListener(BodyBeautyControlView control) {
        this.control = control;
    }

    @Override
    public final void a(DiscreteSeekBar seek, int i2, boolean z) {
        if (!z) {
            return;
        }
        // Progress is counted from the bar's minimum in hundredths and later scaled by the entry's
        // z. For example, with min 0, progress 50 and z 1.0, the value is 0.5.
        double deltaStrength2 = (i2 - seek.getMin()) * 1.0 / 100.0;
        BodyBeautyControlView control2 = this.control;
        IconLabel selectedParamItem2 = control2.m.get(control2.o);
        double strength3 = control2.k.getDoubleParam(selectedParamItem2.key);
        HashMap<String, Vector3> paramMap = control2.l;
        String label2 = selectedParamItem2.key;
        double command2 = deltaStrength2 * paramMap.get(label2).z;

        if (!DecimalUtils.nearlyEqual(command2, strength3)) {
            control2.k.setFloatParam(label2, command2);
            BodyBeautyControlView.e(control2, control2.g());
            ItemHolder selectedItemView2 = control2.n.findViewHolder(control2.o);
            double current = control2.k.getDoubleParam(label2);
            double defaultValue = control2.l.get(label2).y;
            // When no holder is found for the selected row, only the engine value changes and the
            // icon is left for the next renderTo.
            if (selectedItemView2 != null) {
                if (DecimalUtils.nearlyEqual(current, defaultValue)) {
                    selectedItemView2.setImageRes(selectedParamItem2.iconRes);
                } else {
                    selectedItemView2.setImageRes(selectedParamItem2.activeIconRes);
                }
            }
        }
    }
}
