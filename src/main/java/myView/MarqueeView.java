/*
 * Single-line text view that always reports itself focused, so marquee ellipsizing set in layout
 * can scroll without real focus.
 */
package myView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeView extends AppCompatTextView {
    public MarqueeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setSingleLine();
    }

    @Override
    public final boolean isFocused() {
        return true;
    }
}
