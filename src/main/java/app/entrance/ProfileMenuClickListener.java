/*
 * Turns a click on a profile menu entry into a screen launch, with the entry chosen by the integer
 * code fixed at construction. Code 0 opens CertifyActivity with no extras. Codes 1 and 2 open
 * StaticContentActivity with page noble or ticket. Every other code opens
 * TitleFragmentBaseActivity with page message_intimate. Each launch gets its context from the host
 * fragment's requireContext, which throws IllegalStateException if the fragment is no longer
 * attached.
 */
package app.entrance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import base.TitleFragmentBaseActivity;

import app.util.AppHelper;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.user.CertifyActivity;

public final class ProfileMenuClickListener implements View.OnClickListener {

    public final int type;
    public final UserStandardFragment host;

    public ProfileMenuClickListener(UserStandardFragment fragment, int type) {
        this.type = type;
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        int t = this.type;
        UserStandardFragment target = host;
        Context ctx;
        Bundle extras;
        switch (t) {
            case 0:
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, CertifyActivity.class, null);
                break;
            case 1:
                extras = new Bundle();
                extras.putString("page", "noble");
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, StaticContentActivity.class, extras);
                break;
            case 2:
                extras = new Bundle();
                extras.putString("page", "ticket");
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, StaticContentActivity.class, extras);
                break;
            // Only this branch sets a title extra, because it opens TitleFragmentBaseActivity; the
            // StaticContentActivity launches pass just the page key.
            default:
                extras = new Bundle();
                extras.putString("title", "密友");
                extras.putString("page", "message_intimate");
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, TitleFragmentBaseActivity.class, extras);
                break;
        }
    }
}
