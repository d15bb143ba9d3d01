/*
 * Base activity that stays registered with the event bus from onCreate to onDestroy. It observes a
 * ViewModel so subclasses can handle posted values in onEvent, draws behind the status bar with
 * dark status bar icons, fixes font scale at 1.0, and shows sticky toast events.
 */
package app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belneza.sunshine.R;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.MultiCallback2;
import app.base2.ObservableViewModel;
import org.greenrobot.eventbus.Subscribe;
import util.EventBusHelper;
import app.toast.ToastManager;
import app.toast.ToastMessage;

public class BaseActivity extends AppCompatActivity {
    public final MultiCallback2 eventHelper = new MultiCallback2(this, 2);
    public ObservableViewModel photoDialog;

    public void onEvent(Object event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky ToastMessage at once, so toasts posted
        // before this screen opened still reach receiveToastEvent.
        EventBusHelper.register(this);
        // Values posted to photoDialog reach onEvent through eventHelper.
        photoDialog = new ViewModelProvider(this).get(ObservableViewModel.class);
        photoDialog.observe(this, eventHelper);

        // Lay out behind the status bar and use dark status bar icons
        getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getColor(R.color.statusBar));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (newBase != null) {
            Configuration configuration = newBase.getResources().getConfiguration();
            // Forcing fontScale to 1.0 keeps text sizes independent of the system font size
            // setting.
            configuration.fontScale = 1.0f;
            applyOverrideConfiguration(configuration);
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveToastEvent(ToastMessage message) {
        // Only show toasts that would still be visible
        long duration = message.duration == 1 ? 3500L : 2000L;
        // A type 1 toast lasts 3500 ms and any other type lasts 2000 ms. A message is dropped once
        // its age reaches 300 ms short of that length; for example, a 2000 ms toast created 1800
        // ms ago is skipped because 1800 >= 1700.
        if (System.currentTimeMillis() - message.createdAt >= duration - 300) return;

        ToastManager.showWindow(message.duration, message.gravity, message.xOffset, message.yOffset, this, message.text);
    }
}
