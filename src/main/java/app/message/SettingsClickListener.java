package app.message;

import android.os.Bundle;
import android.view.View;

import com.belneza.sunshine.user.settings.SettingsActivity;

import navigation.ActivityLauncher;

/**
 * One listener for two NotificationFragment buttons. Index 0 opens the privacy page of
 * SettingsActivity; any other index hides the banner and records it in bannerVisible.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final NotificationFragment fragment;
    public final int index;

    public SettingsClickListener(NotificationFragment fragment, int index) {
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
                ActivityLauncher.start(fragment.getContext(), SettingsActivity.class, bundle);
                break;
            }
            default:
                fragment.bannerVisible = false;
                fragment.notificationBanner.setVisibility(View.GONE);
                break;
        }
    }
}
