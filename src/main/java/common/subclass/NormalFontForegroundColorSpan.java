/*
 * The regular-weight counterpart of MidFontForegroundColorSpan: after ForegroundColorSpan applies
 * the caller's colour, updateDrawState resets the paint to the default typeface.
 */
package common.subclass;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * The plain part of a text: regular weight in the given colour.
 */
public class NormalFontForegroundColorSpan extends ForegroundColorSpan {

    public NormalFontForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setTypeface(Typeface.DEFAULT);
    }
}
