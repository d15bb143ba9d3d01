/*
 * Handles the server reply to a privacy switch change: any reply but the exact string true posts a
 * SwitchEvent2 with the opposite state, and a success under TAG_SWITCH_DISTURB updates the user
 * singleton on the UI thread.
 */
package app.settings2;

import app.event.SwitchEvent2;
import app.call2.Downloader;
import util.EventBusHelper;

public final class DisturbCallback implements Downloader.ResultCallback {
    public final PrivacySettingsFragment owner;
    public final String tag;
    public final boolean enabled;

    public DisturbCallback(PrivacySettingsFragment owner, String tag, boolean enabled) {
        this.owner = owner;
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public final void onResult4(String result) {
        // A null result compares unequal here, so it counts as a failure; success for any other
        // tag, or with no attached activity, does nothing.
        boolean success = "true".equals(result);
        if (!success) {
            // Request failed: flip the switch back to its previous state
            EventBusHelper.post(new SwitchEvent2(tag, !enabled));
        } else if (owner.getActivity() != null && tag.equals("TAG_SWITCH_DISTURB")) {
            owner.getActivity().runOnUiThread(new DisturbRunnable(enabled));
        }
    }
}
