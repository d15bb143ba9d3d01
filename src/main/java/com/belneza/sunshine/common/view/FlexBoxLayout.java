/*
 * Places children left to right and wraps them onto a new line when the next child would reach the
 * available width. onMeasure measures each child and adds up line heights to size the view.
 * onLayout repeats the same wrapping walk to place the children. The gaps between items and
 * between lines are stored in dp and converted to pixels with the screen density in both passes.
 */
package com.belneza.sunshine.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class FlexBoxLayout extends ViewGroup {
    public int horizontalSpace;
    public int verticalSpace;
    /**
     * Both values are read once from the display metrics; screenWidth becomes the measured width
     * when the width spec is not EXACTLY.
     */
    public final float density;
    public final int screenWidth;

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        density = dm.density;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        int left = paddingLeft;
        int top = paddingTop;
        int lineHeight = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // lineHeight is updated with the previous child's height before the wrap check, so
            // when this child wraps, the line it leaves already counts its tallest member.
            if (i>0 && getChildAt(i-1).getMeasuredHeight()>lineHeight){
                lineHeight = getChildAt(i-1).getMeasuredHeight();
            }

            // 换行处理
            if (i > 0 && left + child.getMeasuredWidth() >= getWidth() - getPaddingRight() - getPaddingLeft()) {
                // The wrap fires when this child's right edge would reach or pass the limit. With
                // no padding, a width of 300, left at 200 and a 100-pixel child give 300 >= 300,
                // so the child moves down. The first child never wraps.
                left = getPaddingLeft();
                // The gap is converted from dp with rounding: a verticalSpace of 8 at density 2.0
                // gives (int)(16 + 0.5) = 16 pixels.
                top += (int)(verticalSpace*density+0.5f)+lineHeight;
                lineHeight = 0;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += getChildAt(i).getMeasuredWidth()+(int)(horizontalSpace*density+0.5f);
        }

    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int lineWidth = getPaddingLeft();
        int height = 0;
        int lineHeight = 0;
        final int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Each child is measured against this view's own specs, so it may take up to the full
            // width.
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            // Wraps before the child is added, so the child that crosses the width starts the
            // next line, as in layout.
            if (i > 0 && lineWidth + child.getMeasuredWidth() >= widthSize-getPaddingRight()-getPaddingLeft()) {
                // 重新开启新行，开始新行
                lineWidth = getPaddingLeft();
                // 叠加当前高度，
                height += (int)(verticalSpace*density+0.5f) + lineHeight;
                lineHeight = 0;
            }
            // 取当前行最大行高
            if (child.getMeasuredHeight()+child.getPaddingTop()+child.getPaddingBottom() > lineHeight) {
                // The child's padding is added to its measured height when finding the tallest
                // child on the line.
                lineHeight = child.getMeasuredHeight()+child.getPaddingTop()+child.getPaddingBottom();
            }
            lineWidth += child.getMeasuredWidth()+(int)(horizontalSpace*density+0.5f) +child.getPaddingLeft()+child.getPaddingRight();
        }
        // Adds the last line, which the loop never closes with a wrap.
        height += lineHeight;
        if (widthMode != MeasureSpec.EXACTLY) {
            // AT_MOST and UNSPECIFIED both fall back to the full screen width.
            widthSize = screenWidth;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = height+ getPaddingBottom()+ getPaddingTop();
        }
        // The measured height is the content and padding, or the exact height requested.
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * The value is in dp; both passes multiply it by the density.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

}
