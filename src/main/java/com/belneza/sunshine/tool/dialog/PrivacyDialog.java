/*
 * Dialog fragment that inflates dialog_privacy and cannot be cancelled, so it closes only through
 * its buttons. onViewCreated lays the window out full width on a transparent background with a
 * light dim. It hands the confirm and cancel buttons to dispatcher objects that get the fragment
 * and the code 28. It marks two ranges of privacy_content as click spans paired with coloring
 * spans, and a link movement method routes taps to the click spans.
 */
package com.belneza.sunshine.tool.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.base2.DialogClickDispatcher;
import app.base2.DismissDialogFragment;
import app.dialog5.PrivacyPolicySpan;
import app.dialog5.UserAgreementSpan;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;

public class PrivacyDialog extends DismissDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public TextView contentView;
    public Callback callback;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.dialog_privacy, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Back presses and taps outside the window no longer dismiss the dialog.
        setCancelable(false);
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.dimAmount = 0.3f;
        // The window spans the full screen width.
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The transparent window background lets the layout's own background set the visible
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The edited attributes take effect only once they are set back on the window.
        window.setAttributes(attrs);
        Button positiveBtn = view.findViewById(R.id.btn_privacy_confirm);
        Button negativeBtn = view.findViewById(R.id.btn_privacy_cancel);
        this.contentView = view.findViewById(R.id.content);
        negativeBtn.setOnClickListener(new DialogClickDispatcher(this, 28));
        positiveBtn.setOnClickListener(new ClickRouter(this, 28));
        String privacyContent = requireContext().getString(R.string.privacy_content);
        SpannableStringBuilder spannable = new SpannableStringBuilder(privacyContent);
        // Make the two linked sections of the text clickable and colored
        spannable.setSpan(new UserAgreementSpan(this), 58, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets a click span plus a coloring span. The offsets 58–64 and 66–71 index
        // into privacy_content, so they must move if that string changes.
        spannable.setSpan(new DialogPrivacy$2(this), 58, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive, so 58–64 covers six characters and 66–71 covers five.
        spannable.setSpan(new PrivacyPolicySpan(this), 66, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new DialogPrivacy$4(this), 66, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.contentView.setText(spannable);
        // Without this movement method the TextView never passes taps to the click spans.
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface Callback {
    }
}
