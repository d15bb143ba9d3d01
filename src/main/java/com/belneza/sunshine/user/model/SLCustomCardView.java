/*
 * A CardView that reports down, move and up touches as consumed, so its parent views do not get
 * them, and that reports every click as handled.
 */
package com.belneza.sunshine.user.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

/**
 * 屏蔽卡片视图 任何可能的点击事件的传播
 */
public class SLCustomCardView extends CardView {
    public SLCustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super runs first, so the card's own press and click handling still happens, but its
        // return value is ignored.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                return true;
        }
        // Other actions, such as ACTION_CANCEL, are reported as not consumed.
        return  false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        // true is returned even when no click listener is set.
        return true;
    }
}
