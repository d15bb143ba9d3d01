// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of items, each shown by its toString().
 */
public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Every NumberPicker step reports both scrolled and selected at once here, while
        // AndroidPicker's wheel reports selected when the scroll settles.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onWheelScrolled(WheelView.this, newVal - oldVal);
                    listener.onWheelSelected(WheelView.this, newVal);
                }
            }
        });
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] texts = new String[Math.max(1, this.data.size())];
        texts[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            texts[i] = String.valueOf(this.data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    public void scrollTo(int position) {
        setDefaultPosition(position);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(getValue());
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }
}
