/*
 * A clickable text span that, when tapped, passes the fragment's context and a map holding a page
 * title and url to m_2.l.
 */
package app.login.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.entrance.LoginFragment;

import java.util.HashMap;

public final class UserAgreementSpan extends ClickableSpan {

    public final LoginFragment fragment;

    @Override
    public final void onClick(View view) {
        LoginFragment fragment = this.fragment;
        // A fresh map is built on every click, so nothing carries over between taps.
        HashMap hashMap = new HashMap();
                hashMap.put("title", "用户协议");
                hashMap.put("url", "http://webs.company.example/agreement-user?edition=tianmi");
        m_2.l(fragment.getContext(), hashMap);
    }

    public UserAgreementSpan(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }
}
