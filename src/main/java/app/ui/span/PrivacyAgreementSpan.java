package app.ui.span;

import agreement.AgreementHelper;

import android.text.style.ClickableSpan;
import android.view.View;

import com.belneza.sunshine.entrance.dialog.DialogPrivacyEasy;

/**
 * 隐私政策 点击拦截
 **/
public class PrivacyAgreementSpan extends ClickableSpan {
    public final DialogPrivacyEasy fragment;

    public PrivacyAgreementSpan(DialogPrivacyEasy fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the privacy policy with the dialog's context; requireContext throws if the dialog is
     * detached.
     */
    @Override
    public void onClick(View widget) {
        AgreementHelper.openPrivacyPolicy(fragment.requireContext());
    }
}
