/*
 * Wraps exactly one child and paints a rounded, filled shape with a shadow layer behind it at the
 * child's bounds, using the color, radii, offsets and spacing read from XML attributes. onMeasure
 * rejects any child count but one, reserves a gap on each side and sizes the child into what
 * remains. onLayout then centers the child, and dispatchDraw paints the shadow shape before the
 * child draws over it. The cast to ShadowLayoutParams in onMeasure relies on the
 * generateLayoutParams overrides giving children that type.
 */
package myView;

import com.belneza.sunshine.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ShadowContainer extends ViewGroup {
    /**
     * Minimum shadow gap per side, in pixels; onMeasure also keeps this view at least the child's
     * size plus twice this value.
     */
    public final float shadowSpacing;
    /**
     * When false, dispatchDraw skips the shadow shape; it is read from attribute 6 and defaults to
     * true.
     */
    public boolean drawShadow;
    public final float cornerRadius;
    /**
     * Fill paint whose color also tints its own shadow layer.
     */
    public final Paint shadowPaint;

    public ShadowContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The indices 0 to 6 are positions within R.styleable.ShadowContainer and must follow its
        // order.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowContainer);
        // Attribute 2 is both the fill and the shadow color, and defaults to 0, which is fully
        // transparent.
        int color = obtainStyledAttributes.getColor(2, 0);
        float shadowRadius = obtainStyledAttributes.getDimension(3, 0.0f);
        this.shadowSpacing = obtainStyledAttributes.getDimension(1, 0.0f);
        this.cornerRadius = obtainStyledAttributes.getDimension(0, 0.0f);
        float shadowDx = obtainStyledAttributes.getDimension(4, 0.0f);
        float shadowDy = obtainStyledAttributes.getDimension(5, 0.0f);
        this.drawShadow = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.recycle();
        Paint sCr = new Paint();
        this.shadowPaint = sCr;
        sCr.setStyle(Paint.Style.FILL);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(color);
        this.shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (this.drawShadow) {
            // Shadow layers need software rendering
            if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            View childAt = getChildAt(0);
            Canvas canvas2 = canvas;
            // Drawing before super.dispatchDraw places the shape and its shadow underneath the
            // child, at the child's exact bounds with cornerRadius corners.
            canvas2.drawRoundRect(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom(), this.cornerRadius, this.cornerRadius, this.shadowPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ShadowLayoutParams();
    }

    /**
     * These are margin params, so a child's layout_margin values reach onMeasure, where each
     * side's gap takes the larger of that margin and shadowSpacing.
     */
    public static final class ShadowLayoutParams extends MarginLayoutParams {
        public ShadowLayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public ShadowLayoutParams() {
            super(-2, -2);
        }

        public ShadowLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new ShadowLayoutParams(layoutParams);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Inflated children get ShadowLayoutParams built from their XML attributes, margins
        // included, which is the type the cast in onMeasure expects.
        return new ShadowLayoutParams(getContext(), attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View childAt = getChildAt(0);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int measuredWidth2 = childAt.getMeasuredWidth();
        int measuredHeight2 = childAt.getMeasuredHeight();
        // Center the single child
        int left = (measuredWidth - measuredWidth2) / 2;
        // Example: a 200-pixel container and a 150-pixel child give left 25 and right 175. With an
        // odd difference, such as 201 and 150, integer division still gives 25 and 175, so the
        // child keeps its measured width.
        int right = (measuredWidth + measuredWidth2) / 2;
        int top = (measuredHeight - measuredHeight2) / 2;
        int bottom = (measuredHeight + measuredHeight2) / 2;
        childAt.layout(left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // View.onMeasure sets this view's size to the spec size for EXACTLY and AT_MOST, and those
        // values are read back below as measuredWidth and measuredHeight.
        super.onMeasure(i, i2);
        // Layout and drawing both read only child 0, so any other child count is rejected here.
        if (getChildCount() != 1) {
            throw new IllegalStateException("子View只能有一个");
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int mode = MeasureSpec.getMode(i);
        int mode2 = MeasureSpec.getMode(i2);
        int childWidthMode = MeasureSpec.UNSPECIFIED;
        View childAt = getChildAt(0);
        ShadowLayoutParams shadowLayoutParams = (ShadowLayoutParams) childAt.getLayoutParams();
        // Leave room for the shadow on every side
        int bottomSpace = (int) (Math.max(this.shadowSpacing, shadowLayoutParams.bottomMargin) + 1.0f);
        // Example: shadowSpacing 10.5 and leftMargin 8 give (int)(10.5 + 1) = 11 pixels, while a
        // margin of 20 would give 21.
        int leftSpace = (int) (Math.max(this.shadowSpacing, shadowLayoutParams.leftMargin) + 1.0f);
        int rightSpace = (int) (Math.max(this.shadowSpacing, shadowLayoutParams.rightMargin) + 1.0f);
        int topSpace = (int) (Math.max(this.shadowSpacing, shadowLayoutParams.topMargin) + 1.0f);
        int childWidth;
        // In UNSPECIFIED mode the parent's size passes through and the child is also measured
        // unspecified.
        if (mode == MeasureSpec.UNSPECIFIED) {
            childWidth = MeasureSpec.getSize(i);
        } else {
            childWidth = shadowLayoutParams.width;
            // MATCH_PARENT becomes EXACTLY at the space left after both side gaps.
            // WRAP_CONTENT becomes AT_MOST with that bound. A fixed size is passed EXACTLY.
            if (childWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidth = (measuredWidth - leftSpace) - rightSpace;
                childWidthMode = MeasureSpec.EXACTLY;
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == childWidth) {
                childWidth = (measuredWidth - leftSpace) - rightSpace;
                childWidthMode = MeasureSpec.AT_MOST;
            } else {
                childWidthMode = MeasureSpec.EXACTLY;
            }
        }
        int childHeight;
        int childHeightMode;
        if (mode2 == MeasureSpec.UNSPECIFIED) {
            childHeight = MeasureSpec.getSize(i2);
            childHeightMode = MeasureSpec.UNSPECIFIED;
        } else {
            childHeight = shadowLayoutParams.height;
            if (childHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeight = (measuredHeight - bottomSpace) - topSpace;
                childHeightMode = MeasureSpec.EXACTLY;
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == childHeight) {
                childHeight = (measuredHeight - bottomSpace) - topSpace;
                childHeightMode = MeasureSpec.AT_MOST;
            } else {
                childHeightMode = MeasureSpec.EXACTLY;
            }
        }
        // measureChild treats these specs as parent specs and combines them with the child's own
        // width, height and this view's padding to get the final child specs.
        measureChild(childAt, MeasureSpec.makeMeasureSpec(childWidth, childWidthMode), MeasureSpec.makeMeasureSpec(childHeight, childHeightMode));
        int widthMode = MeasureSpec.getMode(i);
        int heightMode = MeasureSpec.getMode(i2);
        int childMeasuredHeight = childAt.getMeasuredHeight();
        int childMeasuredWidth = childAt.getMeasuredWidth();
        int newHeight;
        // Under AT_MOST this view shrinks to wrap the child plus both gaps; under EXACTLY or
        // UNSPECIFIED it keeps the size View.onMeasure set.
        if (heightMode == MeasureSpec.AT_MOST) {
            newHeight = topSpace + childMeasuredHeight + bottomSpace;
        } else {
            newHeight = measuredHeight;
        }
        int newWidth;
        if (widthMode == MeasureSpec.AT_MOST) {
            // Example: a child 100 pixels wide with gaps of 11 and 11 gives a width of 122.
            newWidth = rightSpace + childMeasuredWidth + leftSpace;
        } else {
            newWidth = measuredWidth;
        }
        // Floor rule: the view is never narrower than the child plus twice shadowSpacing. With an
        // EXACTLY width of 110, a 100-pixel child and shadowSpacing 10.5, 110 < 121, so the width
        // becomes 121.
        if (((float) newWidth) < (this.shadowSpacing * 2.0f) + ((float) childMeasuredWidth)) {
            newWidth = (int) ((this.shadowSpacing * 2.0f) + ((float) childMeasuredWidth));
        }
        if (((float) newHeight) < (this.shadowSpacing * 2.0f) + ((float) childMeasuredHeight)) {
            newHeight = (int) ((this.shadowSpacing * 2.0f) + ((float) childMeasuredHeight));
        }
        if (newHeight != measuredHeight || newWidth != measuredWidth) {
            setMeasuredDimension(newWidth, newHeight);
        }
    }

    public void setDrawShadow(boolean drawShadow) {
        if (this.drawShadow == drawShadow) {
            return;
        }
        this.drawShadow = drawShadow;
        // An unchanged value has already returned above; postInvalidate schedules a redraw from
        // any thread, and dispatchDraw then reads the new flag.
        postInvalidate();
    }
}
