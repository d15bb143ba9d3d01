/*
 * View that takes its width from the parent's spec and an exact height from m_2.j(getContext());
 * if that call throws, the parent's height spec is used unchanged.
 */
package myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.m_2;

public class StatusBar extends View {
    public StatusBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        try {
            super.onMeasure(i, MeasureSpec.makeMeasureSpec(m_2.j(getContext()), MeasureSpec.EXACTLY));
        } catch (Exception e) {
            super.onMeasure(i, i2);
        }
    }
}
