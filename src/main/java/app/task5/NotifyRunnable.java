package app.task5;

import com.belneza.sunshine.singleton.User;

import app.model.TagState;
import app.social.TargetMoreSettingsFragment;
import app.vip.VipFloating;
import util.EventBusHelper;

public final class NotifyRunnable implements Runnable {
    public final int kind;

    public NotifyRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Kind 0 does nothing. Every other kind publishes the remind and stealth state.
        switch (i) {
            case 0:
                // AlarmManagerSchedulerBroadcastReceiver's empty upload callback; the served receiver
                // has no static field to read first.
                return;
            default:
                int settingsState = TargetMoreSettingsFragment.DEFAULT_STATE;
                boolean remind = "true".equals(VipFloating.fetchVipRightsSync("remind"));
                // Male users always get stealth. Otherwise, as with remind, only the exact string
                // "true" enables it, and null counts as off.
                boolean stealth = User.getInstance().isMale || "true".equals(VipFloating.fetchVipRightsSync("stealth"));
                TagState tagState = new TagState("checkOnlineNotifyAndStealth");
                tagState.enabled = remind;
                tagState.pending = stealth;
                EventBusHelper.post(tagState);
                return;
        }
    }
}
