package app.settings2;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

import model.PriceOption;
import wheel.WheelChangeListener;

/**
 * Saves a price when the wheel settles on a new row, but only outside the initial picker display.
 */
public final class OptionChangeListener implements WheelChangeListener {
    public final PriceSetFragment fragment;
    public final List options;
    public final int type;

    public OptionChangeListener(PriceSetFragment fragment, List options, int type) {
        this.fragment = fragment;
        this.options = options;
        this.type = type;
    }

    @Override
    public final void onScrolling(WheelView wheelView, int scrollOffset) {
    }

    @Override
    public final void onScrollingStarted() {
    }

    @Override
    public final void onScrollingFinished() {
    }

    @Override
    public final void onSelected(WheelView wheelView, int index) {
        // pickerIndex is always updated, even when nothing is saved.
        fragment.pickerIndex = index;
        // While pickerShowing is true, or when the row is the preselected one, no request is sent.
        // index must be within options.
        if (fragment.pickerShowing || index == fragment.selectedIndex) return;
        PriceOption option = (PriceOption) options.get(index);
        fragment.savePrice(type, option.price);
    }
}
