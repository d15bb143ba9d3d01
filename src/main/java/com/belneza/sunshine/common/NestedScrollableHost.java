/*
 * Wraps a scrollable child inside a ViewPager2 and decides, gesture by gesture, whether the pager
 * may take the touch stream. onInterceptTouchEvent returns the FrameLayout result unchanged and
 * works by toggling the parent's requestDisallowInterceptTouchEvent flag, based on the drag's
 * direction and on whether the first child can still scroll that way. While viewPager is null the
 * host acts like a plain FrameLayout.
 */
package com.belneza.sunshine.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.util.ViewPager2Finder;

/**
 * 一个用于嵌套滚动的自定义布局类，继承FrameLayout。
 * 该类的主要功能是允许在嵌套的ViewPager2中实现嵌套滚动。
 */
public class NestedScrollableHost extends FrameLayout {

    // 最小触摸距离，用于判断滑动方向
    public int touchSlop = 0;
    // 触摸起始点的X坐标
    public float startX = 0f;
    // 触摸起始点的Y坐标
    public float startY = 0f;
    // 外部的ViewPager2实例
    public ViewPager2 viewPager;

    // 构造方法，初始化触摸最小距离
    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled distance a finger must travel before a drag counts; the MOVE branch
        // compares scaled deltas against it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 添加预绘制监听器，用于查找外部ViewPager2
        getViewTreeObserver().addOnPreDrawListener(new ViewPager2Finder(this));
    }

    /**
     * With viewPager null, or a child unable to scroll either way along the pager's axis, nothing
     * is changed and the pager handles the gesture as usual.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 如果外部ViewPager2为空，调用父类方法处理事件
        if (viewPager == null) return super.onInterceptTouchEvent(ev);
        // 获取外部ViewPager2的滚动方向
        int orientation = viewPager.getOrientation();

        // 如果子视图在两个方向上都无法滚动，调用父类方法处理事件
        if (!canScrollInDirection(-1f, orientation) && !canScrollInDirection(1f, orientation))
            return super.onInterceptTouchEvent(ev);

        // 处理按下事件，记录起始点坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 初始化起始点坐标
            startX = ev.getX();
            // The DOWN then claims the stream, so the pager stays out until a MOVE decides
            // otherwise.
            startY = ev.getY();
            // 请求父视图不拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 计算触摸点的偏移量
            float dx = ev.getX() - startX;
            float dy = ev.getY() - startY;
            // 判断滑动方向是否为水平方向
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

            // 计算子视图的缩放摩擦力，用于判断滑动方向
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1f);
            // The drag along the pager's axis is halved, so it must reach twice touchSlop:
            // horizontal pager, slop 16, dx 40 and dy 10 give 20 vs 10 and go to the child check,
            // while dx 20 and dy 10 give 10 vs 10 and decide nothing yet.
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : 0.5f);

            // 如果偏移量大于触摸最小距离
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // 如果滑动方向与ViewPager2的方向垂直
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // 允许父视图拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 检查子视图是否可以在该方向滚动
                    if (canScrollInDirection(
                            isVpHorizontal
                                    ?
                                    dx
                                    :
                                    dy,
                            orientation
                    )) {
                        // 允许子视图处理滑动事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // 允许父视图拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // 调用父类方法处理事件
        return super.onInterceptTouchEvent(ev);
    }

    // 判断子视图是否可以在指定方向滚动
    public final boolean canScrollInDirection(float direction, @ViewPager2.Orientation int orientation) {
        // 获取子视图
        View firstChild = getChildAt(0);
        // 根据滚动方向调用相应的canScroll*方法
        int dir = (int) -direction;
        // getChildAt(0) must return a view, since the first child is the one tested. The signed
        // delta is negated and truncated: a rightward drag with dx +40 becomes
        // canScrollHorizontally(-40), true while the child can still scroll toward its left edge.
        switch (orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                return firstChild.canScrollHorizontally(dir);
            case ViewPager2.ORIENTATION_VERTICAL:
                return firstChild.canScrollVertically(dir);
            default:
                throw new IllegalArgumentException();
        }
    }
}
