/*
 * Shows the privacy notice as a full-width dialog. The layout is inflated in onCreateView, and
 * onViewCreated then adjusts the window, builds the styled agreement text and wires both buttons.
 * The text gets two clickable ranges, and each is paired with a span that recolors the same
 * characters. LinkMovementMethod makes those ranges react to taps, and both buttons hand this
 * fragment and the code 11 to click dispatcher objects.
 */
package com.belneza.sunshine.entrance.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.span.PrivacyAgreementSpan;
import app.ui.span.ServiceAgreementSpan;

import app.ui.listener.ClickRouter;

import app.base2.DialogClickDispatcher;

import com.belneza.sunshine.R;

//应用于展示隐私协议
public class DialogPrivacyEasy extends DialogFragment
{
    public TextView contentView;
    public View leftButton;
    public View rightButton;
    public PrivacyCallback listener;

    public interface PrivacyCallback {
        void onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int resId = R.layout.dialog_privacy_easy;
        final View view = inflater.inflate(resId, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //给dialog设置几个边参数
        final Window win = getDialog().getWindow();
        // The attributes are edited in place and only take effect once written back through
        // setAttributes below; width MATCH_PARENT stretches the dialog across the screen.
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置背景的变暗的程度
        lp.dimAmount = 0.3f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame behind it.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setAttributes(lp);

        contentView = view.findViewById(R.id.text);
        leftButton  = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        // The span offsets below are fixed character indices into this string, so it must be at
        // least 19 characters long or setSpan throws IndexOutOfBoundsException.
        String raw = requireContext().getString(R.string.privacy_content_easy);
        SpannableStringBuilder content = new SpannableStringBuilder(raw);
        // Characters 6 to 11 become the service agreement link, and the span is given this
        // fragment.
        content.setSpan(new ServiceAgreementSpan(this), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan() {//下滑线
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // The color is resolved on every draw through requireContext(), so drawing needs
                // the fragment to be attached.
                textPaint.setColor(requireContext().getColor(R.color.title_button_blue));
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new PrivacyAgreementSpan(this), 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This styling covers characters 13 to 18.
        content.setSpan(new UnderlineSpan()
        {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(requireContext().getColor(R.color.title_button_blue));
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(content);
        // LinkMovementMethod routes taps on the text to the clickable span under the touched
        // characters.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The left and right buttons use different dispatcher classes but pass the same code 11
        // and this fragment.
        leftButton .setOnClickListener(new DialogClickDispatcher(this,11));
        rightButton.setOnClickListener(new ClickRouter(this,11));
    }
}
