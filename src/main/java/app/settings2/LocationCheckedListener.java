/*
 * Forwards every check change of its switch to the owning fragment's saveSwitch under the fixed
 * TAG_SWITCH_LOCATION tag, passing the new checked state unchanged.
 */
package app.settings2;

import android.widget.CompoundButton;

public final class LocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySettingsFragment owner;

    public LocationCheckedListener(PrivacySettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.saveSwitch("TAG_SWITCH_LOCATION", isChecked);
    }
}
