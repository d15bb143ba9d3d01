/*
 * Routes a switch change to one of three fragments by kind: 0 sets the message voice flag and
 * posts it to user/setup-modify, 1 saves the broadcast switch on NobleSetFragment, and any other
 * kind saves the invisible switch on PrivacySettingsFragment.
 */
package app.settings2;

import android.widget.CompoundButton;

import java.util.TreeMap;

import app.adapters.MultiCallback;
import app.base2.BindingFragment;
import app.call2.Downloader;

/**
 * 开关状态变化的监听
 */
public final class SwitchCheckedListener
  implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    /**
     * Cast by kind in onCheckedChanged, so the fragment must be of the class that kind expects or
     * a ClassCastException follows.
     */
    public final BindingFragment fragment;

    public SwitchCheckedListener(BindingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                ((MessageNoticeFragment)fragment).user.newMessageVoice = isChecked;
                TreeMap parameter = new TreeMap<>();
                // Sends the state as 1 for on and 0 for off.
                parameter.put("new_message_voice", isChecked ? 1 : 0);
                Downloader.postAsync(
                  "user/setup-modify",
                  parameter,
                  new MultiCallback(6)
                );
                break;
            // 发送广播设置
            case 1:
                ((NobleSetFragment)fragment).saveSwitch("TAG_SWITCH_BROADCAST", isChecked);
                break;
            default:
                ((PrivacySettingsFragment)fragment).saveSwitch("TAG_SWITCH_INVISIBLE", isChecked);
                break;
        }
    }
}
