/*
 * Checked-change listener routed by type to one of four screens, each case casting target to the
 * class it expects. Type 0 toggles body beauty in the engine, 1 updates the user's vibrate
 * setting, 2 saves TAG_SWITCH_HIDE_NOBLE, and any other type stores SP_SETTINGS_HIDE_VIDEO in the
 * fragment's mmkv.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.faceunity.nama.control.BodyBeautyControlView;

import app.settings2.MessageNoticeFragment;
import app.settings2.NobleSetFragment;
import app.settings2.PrivacySettingsFragment;
import app.call2.Downloader;
import app.adapters.MultiModeCallback;

import java.util.TreeMap;

public final class ToggleRouter implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public ToggleRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
  public final void onCheckedChanged(CompoundButton b, boolean isChecked) {
    Object targetItem = this.target;
    switch (this.type) {
      case 0:
        ((BodyBeautyControlView) targetItem).k.enableBodyBeauty(isChecked);
        return;

      case 1: {
        MessageNoticeFragment field = (MessageNoticeFragment) targetItem;
        // The local flag changes at once. The server receives new_message_vibrate as 1 or 0
        // through postAsync to user/setup-modify, and the reply is handled by MultiModeCallback
        // with type 11.
        field.user.newMessageVibrate = isChecked;
        TreeMap params = new TreeMap<>();
        params.put("new_message_vibrate", isChecked ? 1 : 0);
        Downloader.postAsync("user/setup-modify", params, new MultiModeCallback(11));
        return;
      }

      case 2: {
        NobleSetFragment setFragment = (NobleSetFragment) targetItem;
        setFragment.saveSwitch("TAG_SWITCH_HIDE_NOBLE", isChecked);
        return;
      }

      default: {
        PrivacySettingsFragment settingsFragment = (PrivacySettingsFragment) targetItem;
        settingsFragment.mmkv.encode("SP_SETTINGS_HIDE_VIDEO", isChecked);
        return;
      }
    }
  }
}
