/*
 * Writes the switch state straight to the owner's shared preferences under
 * SP_SETTINGS_PERSONALITY; apply() updates memory at once and disk in the background, and no
 * server request is made.
 */
package app.settings2;

import android.widget.CompoundButton;

public final class PersonalityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySettingsFragment owner;

    public PersonalityCheckedListener(PrivacySettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.prefs.edit().putBoolean("SP_SETTINGS_PERSONALITY", isChecked).apply();
    }
}
