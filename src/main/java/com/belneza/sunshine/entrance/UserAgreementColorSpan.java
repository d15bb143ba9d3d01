/*
 * Span for the user agreement link in LoginFragment's agreement text. It sets the title blue color
 * from the fragment's context.
 */
package com.belneza.sunshine.entrance;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.belneza.sunshine.R;

class UserAgreementColorSpan extends UnderlineSpan {
    public final LoginFragment fragment;

    public UserAgreementColorSpan(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Context context = fragment.requireContext();
        ds.setColor(context.getColor(R.color.title_button_blue));
    }
}
