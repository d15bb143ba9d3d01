/*
 * Saves a price from the price picker's wheel when the wheel settles on a new option, unless the
 * fragment's pickerShowing flag is set.
 */
package app.settings2;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

import app.settings.PagingState;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

public final class OptionChangeListener implements OnWheelChangedListener {
    public final PriceSetFragment fragment;
    public final List options;
    public final int type;

    public OptionChangeListener(PriceSetFragment fragment, List options, int type) {
        this.fragment = fragment;
        this.options = options;
        this.type = type;
    }

    @Override
    public final void onWheelScrolled(WheelView wheelView, int scrollOffset) {
    }

    public final void onScrollingStarted() {
    }

    public final void onScrollingFinished() {
    }

    @Override
    public final void onWheelSelected(WheelView wheelView, int index) {
        // pickerIndex is updated before the early return, so the fragment always has the wheel
        // position; with selectedIndex 2, landing on 4 saves options[4].pageSize, and landing on 2
        // saves nothing.
        fragment.pickerIndex = index;
        if (fragment.pickerShowing || index == fragment.selectedIndex) return;
        PagingState option = (PagingState) options.get(index);
        fragment.savePrice(type, option.pageSize);
    }
}
