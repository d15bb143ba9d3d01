/*
 * A colour span that also bolds its text: updateDrawState first lets ForegroundColorSpan set the
 * colour on the paint, then replaces the paint's typeface.
 */
package common.subclass;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Highlights a name or a count in a text: bold, in the noble gold.
 */
public class MidFontForegroundColorSpan extends ForegroundColorSpan {

    public MidFontForegroundColorSpan() {
        super(0xFFD4A017);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
