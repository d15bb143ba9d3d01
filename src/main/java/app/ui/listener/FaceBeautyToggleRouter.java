/*
 * Checked-change listener shared by two screens and chosen by type. Type 0 turns face beauty on or
 * off in FaceBeautyControlView's engine. Any other type saves the switch state as
 * TAG_SWITCH_DISTURB in PrivacySettingsFragment. The target must be the class its type expects, or
 * the cast throws.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.faceunity.nama.control.FaceBeautyControlView;

import app.settings2.PrivacySettingsFragment;

public final class FaceBeautyToggleRouter implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public FaceBeautyToggleRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
  public final void onCheckedChanged(CompoundButton b, boolean isChecked) {
    Object targetItem = this.target;
    switch (this.type) {
      case 0:
        ((FaceBeautyControlView) targetItem).e.enableFaceBeauty(isChecked);
        return;

      default: {
        PrivacySettingsFragment field3 = (PrivacySettingsFragment) targetItem;
        field3.saveSwitch("TAG_SWITCH_DISTURB", isChecked);
        return;
      }
    }
  }
}
