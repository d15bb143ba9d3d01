/*
 * A clickable text span bound to a PrivacyDialog. Tapping it opens the user agreement through
 * AgreementHelper using the dialog's context, so the dialog must still be attached.
 */
package app.dialog5;

import android.text.style.ClickableSpan;
import android.view.View;

import agreement.AgreementHelper;

import com.belneza.sunshine.tool.dialog.PrivacyDialog;

public final class UserAgreementSpan extends ClickableSpan {
    public final PrivacyDialog host;

    public UserAgreementSpan(PrivacyDialog obj) {
        super();
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        AgreementHelper.openUserAgreement(this.host.requireContext());
    }
}
