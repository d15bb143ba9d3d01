// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import app.listener.ItemSource;

/**
 * Two linked wheels: the second shows the provider's items for the first one picked (in this
 * build the library's LinkageProvider is the app's ItemSource).
 */
public class LinkageWheelLayout extends LinearLayout implements OnWheelChangedListener {
    /**
     * Only two wheels in this stub; AndroidPicker's linkage layout has a third, filled from the
     * first two picks.
     */
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private ItemSource provider;

    public LinkageWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstWheelView = new WheelView(context);
        secondWheelView = new WheelView(context);
        addView(firstWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(secondWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        firstWheelView.setOnWheelChangedListener(this);
    }

    public void setData(ItemSource provider) {
        this.provider = provider;
        firstWheelView.setData(provider.getItems());
        secondWheelView.setData(provider.getItems().isEmpty() ? null : provider.getItem(0));
    }

    public final WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public final WheelView getSecondWheelView() {
        return secondWheelView;
    }

    @Override
    public void onWheelScrolled(WheelView view, int offset) {
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (provider != null) {
            secondWheelView.setData(provider.getItem(position));
        }
    }
}
