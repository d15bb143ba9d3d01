package app.ui.span;

import agreement.AgreementHelper;

import android.text.style.ClickableSpan;
import android.view.View;

import com.belneza.sunshine.entrance.dialog.DialogPrivacyEasy;

/**
 * 服务协议 点击拦截
 **/
public class ServiceAgreementSpan extends ClickableSpan {
    public final DialogPrivacyEasy fragment;

    public ServiceAgreementSpan(DialogPrivacyEasy fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the service agreement with the dialog's context; requireContext throws if the dialog
     * is detached.
     */
    @Override
    public void onClick(View widget) {
        AgreementHelper.openServiceAgreement(fragment.requireContext());
    }
}
