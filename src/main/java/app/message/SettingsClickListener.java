package app.message;

import android.os.Bundle;
import android.view.View;

import com.belneza.sunshine.user.settings.SettingsActivity;

import app.util.AppHelper;

/**
 * One listener for two MessageListFragment buttons. Index 0 opens the privacy page of
 * SettingsActivity; any other index hides the notification banner and records it in
 * isNotificationEnabled.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final MessageListFragment fragment;
    public final int index;

    public SettingsClickListener(MessageListFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                Bundle bundle = new Bundle();
                // The "page" extra selects which settings page SettingsActivity shows.
                bundle.putString("page", "privacy_set");
                AppHelper.startActivityWithExtras(fragment.getContext(), SettingsActivity.class, bundle);
                break;
            }
            default:
                fragment.isNotificationEnabled = false;
                fragment.notificationContainer.setVisibility(View.GONE);
                break;
        }
    }
}
