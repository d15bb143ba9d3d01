/*
 * A Runnable so the scroll can be posted and run later; run only calls WheelView.scrollTo with the
 * row index fixed at construction.
 */
package scroll;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

/**
 * Scrolls a wheel to a row once it has been laid out.
 */
public final class ScrollToPositionRunnable implements Runnable {
    public final WheelView wheelView;
    public final int position;

    public ScrollToPositionRunnable(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public final void run() {
        wheelView.scrollTo(position);
    }
}
