/*
 * Builds a settings screen with a broadcast switch, a hide-noble switch and two clickable rows,
 * and keeps them in step with the server. loadData wires the listeners, registers the fragment on
 * the event bus and starts three loads: VIP rights, a background SwitchEvent task and the
 * user/setup-list request. SwitchEvent posts are applied by updateUiAfterEvent on the main thread.
 * saveSwitch sends a switch change to user/setup-modify. Registration in loadData is paired with
 * unregistration in onDestroyView, so delivery stops once the view is gone.
 */
package app.settings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.adapters.MultiModeCallback;
import app.base2.ActionRunnable;
import app.base2.BindingFragment;
import app.blacklist.BlacklistStateCallback;
import app.call.ResponseHandler;
import app.click2.LoginGuardedClickListener;
import com.belneza.sunshine.R;
import app.ui.binding.FragmentNobleSetBinding;
import app.dialog3.ClickDispatcher;
import app.event.SwitchEvent;
import app.ui.listener.ToggleRouter;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import util.EventBusHelper;
import util.ViewFinder;
import app.vip.VipFloating;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NobleSetFragment extends BindingFragment {
    public static final int initialIndex = 0;

    public static final int NOBLE_UNUSED_FLAG = 0;

    /**
     * Set only from a TAG_ONLINE_NOTIFY_AND_STEALTH event: hideNoble takes its showOnlineNotify
     * flag and drives the online-notify row, and broadcastOn takes showStealth and drives the
     * stealth row.
     */
    public boolean broadcastOn;
    public boolean hideNoble;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_noble_set, container, false);
        // missingId is advanced before each lookup, so when a lookup returns null it already names
        // that view; a layout without stealthV, for example, leaves it at R.id.stealthV, and the
        // exception below reports that resource name.
        int missingId = R.id.desc_broadcast;
        TextView descBroadcast = (TextView) ViewFinder.findChildViewById(R.id.desc_broadcast, view);
        if (descBroadcast != null) {
            missingId = R.id.desc_hide_noble;
            // desc_hide_noble and title_hide_noble must be present, but the binding does not keep
            // them.
            if ((TextView) ViewFinder.findChildViewById(R.id.desc_hide_noble, view) != null) {
                missingId = R.id.onlineNotifyV;
                LinearLayout onlineNotifyV = (LinearLayout) ViewFinder.findChildViewById(R.id.onlineNotifyV, view);
                if (onlineNotifyV != null) {
                    missingId = R.id.stealthV;
                    LinearLayout stealthV = (LinearLayout) ViewFinder.findChildViewById(R.id.stealthV, view);
                    if (stealthV != null) {
                        missingId = R.id.switch_broadcast;
                        SwitchCompat switchBroadcast = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_broadcast, view);
                        if (switchBroadcast != null) {
                            missingId = R.id.switch_hide_noble;
                            SwitchCompat switchHideNoble = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_hide_noble, view);
                            if (switchHideNoble != null) {
                                missingId = R.id.title_broadcast;
                                TextView titleBroadcast = (TextView) ViewFinder.findChildViewById(R.id.title_broadcast, view);
                                if (titleBroadcast != null) {
                                    missingId = R.id.title_hide_noble;
                                    if ((TextView) ViewFinder.findChildViewById(R.id.title_hide_noble, view) != null) {
                                        return new FragmentNobleSetBinding((ConstraintLayout) view, descBroadcast,
                                                onlineNotifyV, stealthV, switchBroadcast, switchHideNoble, titleBroadcast);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the inflated view is dropped and the
        // message carries the name of the first absent id in check order.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        requireView().setOnClickListener(new app.settings2.ClickDispatcher(1));
        ((FragmentNobleSetBinding) binding).switchBroadcast.setOnCheckedChangeListener(new SwitchCheckedListener(this, 1));
        ((FragmentNobleSetBinding) binding).switchHideNoble.setOnCheckedChangeListener(new ToggleRouter(this, 2));
        ((FragmentNobleSetBinding) binding).onlineNotifyV.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 17)));
        ((FragmentNobleSetBinding) binding).stealthV.setOnClickListener(new LoginGuardedClickListener(new app.dialog5.DialogClickListener(this, 20)));
        // Registered before the three requests below start, so a SwitchEvent posted while they run
        // can reach updateUiAfterEvent.
        EventBusHelper.register(this);
        VipFloating.requestVipRights("broad", new MultiModeCallback(12));
        ThreadPoolManager.getInstance().execute(new ActionRunnable(SwitchEvent.class, 19));
        Downloader.fetchUrl("user/setup-list", new BlacklistStateCallback(6));
    }

    /**
     * Maps a switch tag to its server field and posts it to user/setup-modify as 1 for checked and
     * 0 for unchecked. TAG_SWITCH_HIDE_NOBLE goes to set_hide_noble and TAG_SWITCH_BROADCAST to
     * self_broadcast_off; any other tag returns without a request. The tag and state also go to
     * the ResponseHandler that receives the reply.
     */
    public final void saveSwitch(String str, boolean z) {
        Map hashMap = new TreeMap();
        if (!str.equals("TAG_SWITCH_HIDE_NOBLE")) {
            if (!str.equals("TAG_SWITCH_BROADCAST")) {
                return;
            }
            // Checking the broadcast switch sends self_broadcast_off=1; unchecking it sends 0.
            hashMap.put("self_broadcast_off", z ? 1 : 0);
        } else {
            hashMap.put("set_hide_noble", z ? 1 : 0);
        }
        Downloader.postAsync("user/setup-modify", hashMap, new ResponseHandler(2, str, z));
    }

    @Override
    public final String getTitle() {
        return "贵族设置";
    }

    @Override
    public final void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(SwitchEvent switchEvent) {
        // A null event or tag is ignored, since a switch on a null String would throw.
        if (switchEvent == null || switchEvent.tag == null) {
            return;
        }
        String str = switchEvent.tag;
        boolean z = switchEvent.checked;
        // c starts at 65535, so a tag matching none of the four cases falls to default and changes
        // nothing.
        char c = 65535;
        switch (str) {
            case "TAG_ONLINE_NOTIFY_AND_STEALTH":
                c = 0;
                break;
            case "TAG_SWITCH_HIDE_NOBLE":
                c = 1;
                break;
            case "TAG_SWITCH_BROADCAST":
                c = 2;
                break;
            case "TAG_BROADCAST":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                // The flags are stored even when the binding is gone; each one picks its row's
                // visibility, with true showing the row and false removing it from layout with
                // GONE.
                hideNoble = switchEvent.showOnlineNotify;
                broadcastOn = switchEvent.showStealth;
                if (binding != null) {
                    ((FragmentNobleSetBinding) binding).onlineNotifyV.setVisibility(hideNoble ? View.VISIBLE : View.GONE);
                    ((FragmentNobleSetBinding) binding).stealthV.setVisibility(broadcastOn ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
            case 1:
                // setChecked calls the checked-change listener attached in loadData whenever the
                // state actually changes, so an event can trigger the same handling as a tap.
                if (binding != null) {
                    ((FragmentNobleSetBinding) binding).switchHideNoble.setChecked(z);
                    return;
                }
                return;
            case 2:
                if (binding != null) {
                    ((FragmentNobleSetBinding) binding).switchBroadcast.setChecked(z);
                    return;
                }
                return;
            case 3:
                // Only ever reveals the broadcast switch, title and description; no case in this
                // method hides them again.
                if (binding != null) {
                    ((FragmentNobleSetBinding) binding).switchBroadcast.setVisibility(View.VISIBLE);
                    ((FragmentNobleSetBinding) binding).titleBroadcast.setVisibility(View.VISIBLE);
                    ((FragmentNobleSetBinding) binding).descBroadcast.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
