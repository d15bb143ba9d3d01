/*
 * Runs the privacy settings page. loadData attaches a listener to each switch and the price row,
 * registers with EventBus and requests "user/setup-list"; initListeners restores the personality
 * switch from SharedPreferences and the hide-video switch from MMKV. saveSwitch turns a switch tag
 * and state into a "user/setup-modify" request, and updateUiAfterEvent sets switches from
 * SwitchEvent2 events on the main thread. The EventBus registration in loadData is paired with the
 * unregister call in onDestroyView.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.tencent.mmkv.MMKV;

import java.util.TreeMap;

import app.base2.BindingFragment;
import app.ui.binding.PrivacySettingsBinding;
import chat.ActionClickListener;
import app.click2.LoginGuardedClickListener;
import app.dialog3.DialogClickListener;
import app.ui.listener.FaceBeautyToggleRouter;
import app.ui.listener.ToggleRouter;
import app.account.ResponseDispatcher;
import app.call2.Downloader;
import app.event.SwitchEvent2;
import util.EventBusHelper;
import util.ViewFinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacySettingsFragment extends BindingFragment<PrivacySettingsBinding> {
    public static final int defaultValue = 0;
    public static final int initialIndex = 0;
    /**
     * Opened in initListeners, and holds the locally stored personality switch state.
     */
    public SharedPreferences prefs;
    /**
     * Default MMKV instance, set in initListeners, that holds the hide-video switch state.
     */
    public MMKV mmkv;

    /**
     * Gates saveSwitch: while this is false, switch changes post nothing to the server.
     */
    public boolean settingsLoaded;

    @Override
    public String getTitle() {
        return "隐私设置";
    }

    @Override
    public PrivacySettingsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // As in the other settings pages, id is updated before each lookup so the exception below
        // names the first missing view. The desc, title and arrow views are only checked for
        // presence, while the price row and the six switches go into the binding.
        View view = inflater.inflate(R.layout.fragment_privacy_set, container, false);
        int id = R.id.arrow_price;
        if (ViewFinder.findChildViewById(R.id.arrow_price, view) != null) {
            id = R.id.desc_disturb;
            if (ViewFinder.findChildViewById(R.id.desc_disturb, view) != null) {
                id = R.id.desc_hide_video;
                if (ViewFinder.findChildViewById(R.id.desc_hide_video, view) != null) {
                    id = R.id.desc_invisible;
                    if (ViewFinder.findChildViewById(R.id.desc_invisible, view) != null) {
                        id = R.id.desc_location;
                        if (ViewFinder.findChildViewById(R.id.desc_location, view) != null) {
                            id = R.id.desc_personality;
                            if (ViewFinder.findChildViewById(R.id.desc_personality, view) != null) {
                                id = R.id.desc_wealth;
                                if (ViewFinder.findChildViewById(R.id.desc_wealth, view) != null) {
                                    id = R.id.priceV;
                                    LinearLayout priceLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.priceV, view);
                                    if (priceLayout != null) {
                                        id = R.id.switch_disturb;
                                        SwitchCompat disturbSwitch = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_disturb, view);
                                        if (disturbSwitch != null) {
                                            id = R.id.switch_hide_video;
                                            SwitchCompat hideVideoSwitch = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_hide_video, view);
                                            if (hideVideoSwitch != null) {
                                                id = R.id.switch_invisible;
                                                SwitchCompat invisibleSwitch = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_invisible, view);
                                                if (invisibleSwitch != null) {
                                                    id = R.id.switch_location;
                                                    SwitchCompat locationSwitch = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_location, view);
                                                    if (locationSwitch != null) {
                                                        id = R.id.switch_personality;
                                                        SwitchCompat personalitySwitch = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_personality, view);
                                                        if (personalitySwitch != null) {
                                                            id = R.id.switch_wealth;
                                                            SwitchCompat wealthSwitch = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_wealth, view);
                                                            if (wealthSwitch != null) {
                                                                id = R.id.title_disturb;
                                                                if (ViewFinder.findChildViewById(R.id.title_disturb, view) != null) {
                                                                    id = R.id.title_hide_video;
                                                                    if (ViewFinder.findChildViewById(R.id.title_hide_video, view) != null) {
                                                                        id = R.id.title_invisible;
                                                                        if (ViewFinder.findChildViewById(R.id.title_invisible, view) != null) {
                                                                            id = R.id.title_location;
                                                                            if (ViewFinder.findChildViewById(R.id.title_location, view) != null) {
                                                                                id = R.id.title_personality;
                                                                                if (ViewFinder.findChildViewById(R.id.title_personality, view) != null) {
                                                                                    id = R.id.title_wealth;
                                                                                    if (ViewFinder.findChildViewById(R.id.title_wealth, view) != null) {
                                                                                        return new PrivacySettingsBinding((ConstraintLayout) view, priceLayout,
                                                                                                disturbSwitch, hideVideoSwitch, invisibleSwitch, locationSwitch,
                                                                                                personalitySwitch, wealthSwitch);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        // The root view gets its own click listener, and a click on the price row goes through
        // LoginGuardedClickListener before it reaches the dialog listener.
        requireView().setOnClickListener(new ActionClickListener(3));
        binding.priceView.setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 13)));
        // Each switch gets a listener that holds this fragment.
        binding.wealthSwitch.setOnCheckedChangeListener(new WealthCheckedListener(this));
        binding.locationSwitch.setOnCheckedChangeListener(new LocationCheckedListener(this));
        binding.personalitySwitch.setOnCheckedChangeListener(new PersonalityCheckedListener(this));
        binding.disturbSwitch.setOnCheckedChangeListener(new FaceBeautyToggleRouter(this, 1));
        binding.invisibleSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, 2));
        binding.hideVideoSwitch.setOnCheckedChangeListener(new ToggleRouter(this, 3));

         //注册 EventBus（EventBus是用于应用程序各个组件相互通信的事件总线）
        EventBusHelper.register(this);
        // 加载隐私设置的默认状态
        Downloader.fetchUrl("user/setup-list", new ResponseDispatcher(this, 2));
    }

    @Override
    public void initListeners() {
        // With MODE_PRIVATE this preferences file is private to the app. A missing key gives true,
        // so the personality switch starts on.
        prefs = requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // 加载SharedPreference对象，这个文件名自定义，后面参数0代表文件私有
        // 获取本地存储的开关值
        boolean personality = prefs.getBoolean("SP_SETTINGS_PERSONALITY", true);
        binding.personalitySwitch.setChecked(personality);

        // Shadows the static defaultValue: it is 0 for a male user and 1 otherwise, so with no
        // stored value the hide-video switch starts off for male users and on for everyone else.
        final int defaultValue = User.getInstance().isMale ? 0 : 1;
        mmkv = MMKV.defaultMMKV();
        boolean hideVideo = mmkv.decodeBool("SP_SETTINGS_HIDE_VIDEO", defaultValue == 1);
        binding.hideVideoSwitch.setChecked(hideVideo);
    }

    /**
     * 保存开关状态
     */
    public void saveSwitch(String tag, boolean isOn) {
        // Nothing is sent and User is not touched until settingsLoaded is true.
        if (settingsLoaded) {
            // TreeMap keeps the request parameters sorted by key.
            TreeMap<String, Object> params = new TreeMap<>();

            switch (tag) {
                case "TAG_SWITCH_INVISIBLE":
                    // Invisible maps on to 1 and off to 0, and the User singleton is updated at
                    // once, before any reply arrives.
                    int value = (isOn ? 1 : 0);
                    params.put("set_login_invisible", value);
                    User.getInstance().loginInvisibleValue = value;
                    break;
                case "TAG_SWITCH_DISTURB":
                    // Disturb is sent inverted: on sends 0 and off sends 1.
                    params.put("private_accost_switch", (isOn ? 0 : 1));
                    break;
                case "TAG_SWITCH_WEALTH":
                    // Wealth uses 2 for on and 1 for off rather than 1 and 0.
                    params.put("wealth_charm_switch", (isOn ? 2 : 1));
                    break;
                case "TAG_SWITCH_LOCATION":
                    params.put("set_location_invisible", isOn ? 1 : 0);
                    break;

                default:
                    // Any other tag, including personality and hide video, returns without a
                    // request.
                    return;
            }

            // The request is asynchronous, so saveSwitch returns before any reply; DisturbCallback
            // receives this fragment, the tag and the requested state.
            Downloader.postAsync("user/setup-modify", params, new DisturbCallback(this, tag, isOn));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a fragment whose view is being
        // torn down, and matches the register call in loadData.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(SwitchEvent2 event) {
        // Events with no tag, or events that arrive while binding is null, are ignored.
        if (event == null || event.tag == null || binding == null) {
            return;
        }

        switch (event.tag) {
            case "TAG_SWITCH_INVISIBLE":
                // When the state changes, setChecked calls the checked-change listener set in
                // loadData, so that listener runs as if the user had toggled the switch.
                binding.invisibleSwitch.setChecked(event.enabled);
                // Kept in step with the switch, using the same 1 and 0 that saveSwitch stores.
                User.getInstance().loginInvisibleValue = (event.enabled ? 1 : 0);
                break;
            case "TAG_SWITCH_DISTURB":
                binding.disturbSwitch.setChecked(event.enabled);
                break;
            case "TAG_SWITCH_WEALTH":
                binding.wealthSwitch.setChecked(event.enabled);
                break;
            case "TAG_SWITCH_LOCATION":
                binding.locationSwitch.setChecked(event.enabled);
                break;
            // Any other tag leaves the page unchanged.
            default:
        }
    }
}
