/*
 * Span for the privacy policy link in LoginFragment's agreement text. It sets the title blue color
 * from the fragment's context.
 */
package com.belneza.sunshine.entrance;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.belneza.sunshine.R;

class PrivacyPolicyColorSpan extends UnderlineSpan {
    public final LoginFragment fragment;

    public PrivacyPolicyColorSpan(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Context context = fragment.requireContext();
        ds.setColor(context.getColor(R.color.title_button_blue));
    }
}
