/*
 * Runs the user settings page with three rows. createBinding requires the black list, online
 * notify and stealth rows. loadData routes each row's click through LoginGuardedClickListener,
 * registers with EventBus and, for users without a positive vipId, queues a background task.
 * updateUiAfterEvent then shows or hides rows from the ButtonVisibilityEvent it receives.
 */
package app.settings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.base2.ActionRunnable;
import app.base2.BindingFragment;
import app.call2.ThreadPoolManager;
import app.ui.binding.UserSettingsBinding;
import app.click2.LoginGuardedClickListener;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.vip.VipFloating;
import app.event.ButtonVisibilityEvent;
import util.EventBusHelper;
import util.ViewFinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 用户设置
public class UserSettingsFragment extends BindingFragment<UserSettingsBinding> {
    public static final int defaultValue = 0;

    /**
     * Hold the last flags from ButtonVisibilityEvent; both start false.
     */
    public boolean blackListEnabled;
    public boolean onlineNotifyEnabled;

    @Override
    public String getTitle() {
        return "用户设置";
    }

    @Override
    public UserSettingsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_user_set, container, false);
        // id is set before each lookup, so the exception names the first missing row.
        int id = R.id.blackListV;
        LinearLayout blackListLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.blackListV, view);
        if (blackListLayout != null) {
            id = R.id.onlineNotifyV;
            LinearLayout onlineNotifyLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.onlineNotifyV, view);
            if (onlineNotifyLayout != null) {
                id = R.id.stealthV;
                LinearLayout stealthLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.stealthV, view);
                if (stealthLayout != null) {
                    return new UserSettingsBinding((ConstraintLayout) view, blackListLayout, onlineNotifyLayout, stealthLayout);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        binding.blackListLayout.setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 15)));
        binding.onlineNotifyLayout.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 21)));
        // The stealth row uses the DialogClickListener from app.dialog5, not the app.dialog3 one
        // imported above, with the same code 21 as the online notify row.
        binding.stealthLayout.setOnClickListener(new LoginGuardedClickListener(new app.dialog5.DialogClickListener(this, 21)));

        EventBusHelper.register(this);

        // The task is queued on the ThreadPoolManager pool, off the main thread, only when vipId
        // fails isPositiveNumber; for other users nothing is started here and the rows keep their
        // layout visibility.
        if (!VipFloating.isPositiveNumber(User.getInstance().vipId)) {
            ThreadPoolManager.getInstance().execute(new ActionRunnable(ButtonVisibilityEvent.class, 19));
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(ButtonVisibilityEvent event) {
        // The flags are stored before the binding check, so they are kept even when an event
        // arrives with no view.
        blackListEnabled = event.blackListEnabled;
        onlineNotifyEnabled = event.onlineNotifyEnabled;

        if (binding == null) {
            return;
        }

        // blackListEnabled controls the online notify row and onlineNotifyEnabled controls the
        // stealth row; the black list row is never hidden here. GONE takes a row out of the layout
        // rather than only hiding it.
        binding.onlineNotifyLayout.setVisibility(blackListEnabled ? View.VISIBLE: View.GONE);
        binding.stealthLayout.setVisibility(onlineNotifyEnabled ? View.VISIBLE: View.GONE);
    }
}
