/*
 * Underline span that also paints its text in the title_button_blue color; the color is looked up
 * through the owning dialog's context each time the span draws.
 */
package com.belneza.sunshine.tool.dialog;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.belneza.sunshine.R;

class DialogPrivacy$2 extends UnderlineSpan {
    public final PrivacyDialog dialog;

    public DialogPrivacy$2(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.dialog.requireContext().getColor(R.color.title_button_blue));
    }
}
