/*
 * Extends the payment-type sheet with an agreement link and a real submission. setContent fills
 * the earn text and button label, adds a clickable agreement title to the hint, and stores the
 * contract url; confirm later hands that url and the chosen payType to RechargeHelper. setContent
 * writes to views the parent binds in onViewCreated, so it must be called after that.
 */
package ui.noble;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.m_2;

import java.util.HashMap;

import inputmethod.CallbackDispatcher;

import ui.pay.PayTypeDialog;

import app.user.info.RechargeHelper;

public class AgreementDialog extends PayTypeDialog {
    public static final int DEFAULT_VALUE2 = 0;

    /**
     * Set only by setContent; confirm passes it on unchanged, so it is null if confirm runs first.
     */
    public String contractUrl;

    public AgreementDialog() {
    }

    public final void setContent(String earn, String buttonText, String url){
        earnText.setText(earn);
        payButton.setText(buttonText);
        this.contractUrl = url;

        // The span is attached only to the appended title, so only that part of the hint reacts to
        // taps.
        hintText.setText(new SpannableStringBuilder("开通即同意").append("《贵族服务协议》",new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HashMap<String,String> params = new HashMap<>();
                params.put("title","贵族服务协议");
                params.put("url","https://web.service.example/vip-contract");
                // The map carries a fixed title and url, independent of contractUrl, and is passed
                // with the current context to m_2.l.
                m_2.l(getContext(),params);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // linkColor must be set before super.updateDrawState, which paints the text in
                // that colour; the underline the superclass turns on is removed afterwards.
                ds.linkColor = 0xFF7585FF;
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, Spannable.SPAN_EXCLUSIVE_INCLUSIVE));
        // Without LinkMovementMethod the span would still draw but would never receive taps.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public final void confirm() {
        // The flag is never cleared in this class, so a second confirm on the same instance does
        // nothing.
        if(!submitted){
            submitted = true;
            RechargeHelper.startRecharge(getActivity(),contractUrl,payType,2,new CallbackDispatcher(this, 24));
        }
    }
}
