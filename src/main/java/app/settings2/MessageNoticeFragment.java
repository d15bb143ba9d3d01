/*
 * Runs the new message notification settings screen with a voice switch and a vibrate switch.
 * loadData wires each switch to its listener, subscribes to the event bus and requests the setup
 * list, initListeners stores the current User, and updateUiAfterEvent sets the switches from
 * SettingsUpdateEvent tags. The voice switch's SwitchCheckedListener writes user.newMessageVoice
 * and posts the change, so user must be set before that switch changes; on a failure tag the
 * handler flips the switch and the stored flag back.
 */
package app.settings2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base2.BindingFragment;
import app.call2.Downloader;
import androidx.core.content.res.ResourcesCompat;
import app.event.SettingsUpdateEvent;
import app.schedule.CursorMapper;
import app.ui.binding.StatusBarBinding;
import app.ui.binding.SwitchRowBinding;
import app.ui.listener.ToggleRouter;
import util.EventBusHelper;
import util.ViewFinder;

public class MessageNoticeFragment
  extends BindingFragment{

    public static final int initialIndex;

    static {
        initialIndex = 0;
    }

    @Override
    public final String getTitle() {
        return "新消息通知";
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        // Falls back to the application context when the fragment is not attached, so the
        // resources lookup below still has a context.
        Context context = getContext();
        if (null == context) {
            context = MainApplication.appContext;
        }
        Resources resources = context.getResources();
        // A color resource loaded as a drawable gives a plain white fill for the navigation bar.
        Drawable background = ResourcesCompat.getDrawable(resources, R.color.white, null);
        if (navigationBar != null) {
            navigationBar.setBackground(background);
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_message_notice, parent, false);
        // missingId tracks the id being looked up, so a failed lookup leaves the right name for
        // the exception.
        int missingId = R.id.line_vibrate;
        if (ViewFinder.findChildViewById(R.id.line_vibrate, view) != null) {
            missingId = R.id.navigation;
            View navigation = ViewFinder.findChildViewById(R.id.navigation, view);
            if (navigation != null) {
                StatusBarBinding.bind(navigation);
                missingId = R.id.switch_vibrate;
                SwitchCompat switchVibrate = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_vibrate, view);
                if (switchVibrate != null) {
                    missingId = R.id.switch_voice;
                    SwitchCompat switchVoice = (SwitchCompat) ViewFinder.findChildViewById(R.id.switch_voice, view);
                    if (switchVoice != null) {
                        // switchVibrate and switchVoice go in that order; loadData and the event
                        // handler treat firstSwitch as vibrate and secondSwitch as voice.
                        return new SwitchRowBinding((ConstraintLayout) view, switchVibrate, switchVoice);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        ((SwitchRowBinding) binding).rootLayout.setOnClickListener(new ClickDispatcher(0));
        // 声音提醒
        ((SwitchRowBinding) binding)
          .secondSwitch
          .setOnCheckedChangeListener(new SwitchCheckedListener(this, 0));
        // 震动提醒
        ((SwitchRowBinding) binding)
          .firstSwitch
          .setOnCheckedChangeListener(new ToggleRouter(this, 1));
        // 订阅
        EventBusHelper.register(this);
        // 获取设置列表
        Downloader.fetchUrl("user/setup-list", new CursorMapper(7));
    }


    /**
     * Read by SwitchCheckedListener and by the failure branches below, so it must be assigned by
     * initListeners before either runs.
     */
    public User user;
    @Override
    public final void initListeners() {
        // 初始化信息
        user = User.getInstance();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in loadData before the view is torn down.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * 根据设置事件更新开关状态, 更新失败时把开关恢复原状
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(SettingsUpdateEvent event){
        String tag = event.tag;
        if ("TAG_SWITCH_VOICE".equals(tag)){
            if (binding != null) {
                ((SwitchRowBinding) binding).secondSwitch.setChecked(event.value);
            }
        } else if ("TAG_SWITCH_VIBRATE".equals(tag)){
            if (binding != null) {
                ((SwitchRowBinding) binding).firstSwitch.setChecked(event.value);
            }
        } else if ("TAG_UPDATE_VOICE_FAIL".equals(tag)) {
            if (binding != null) {
                // Reverts a failed voice change: if the user had just switched it on, the stored
                // flag becomes false and the switch is unchecked again. The flag is computed
                // before setChecked because it reads the old switch state.
                user.newMessageVoice = !((SwitchRowBinding) binding).secondSwitch.isChecked();
                ((SwitchRowBinding) binding).secondSwitch.setChecked(!((SwitchRowBinding) binding).secondSwitch.isChecked());
            }
        } else if ("TAG_UPDATE_VIBRATE_FAIL".equals(tag)) {
            if (binding != null) {
                // Same revert for vibrate, using the first switch.
                user.newMessageVibrate = !((SwitchRowBinding) binding).firstSwitch.isChecked();
                ((SwitchRowBinding) binding).firstSwitch.setChecked(!((SwitchRowBinding) binding).firstSwitch.isChecked());
            }
        }
    }
}
