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

public final class PrivacyPolicySpan extends ClickableSpan {

    public final LoginFragment fragment;

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // A new map is built on each click, and title and url are its only entries.
        HashMap hashMap = new HashMap();
                hashMap.put("title", "隐私政策");
                hashMap.put("url", "http://webs.company.example/privacy-tcyx?appName=觅趣");
        m_2.l(this.fragment.getContext(), hashMap);

    }

    public PrivacyPolicySpan(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }
}
