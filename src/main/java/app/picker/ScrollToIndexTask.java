/*
 * Holds a wheel and a target index so the scroll can be posted to run later, after layout gives
 * the wheel its size.
 */
package app.picker;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

/**
 * Scrolls a picker wheel to an index once the wheel is laid out.
 */
public final class ScrollToIndexTask implements Runnable {
    public final WheelView wheelView;
    public final int index;

    public ScrollToIndexTask(WheelView wheelView, int index) {
        this.wheelView = wheelView;
        this.index = index;
    }

    @Override
    public void run() {
        wheelView.scrollTo(index);
    }
}
