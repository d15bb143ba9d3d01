/*
 * Shows one switch for the test environment, whose starting state comes from a shared preferences
 * entry. Clicks go to shared dispatcher classes that take this fragment and a case number: 5 for
 * the back button and 6 for the switch. The new state is saved by the dispatcher, not here.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;

import app.base2.DialogClickDispatcher;
import app.ui.listener.ClickRouter;

/**
 * The hidden settings page (seven quick taps on the phone login title): the test-environment
 * switch, kept in prefs IN_DEV (ClickRouter 6); back closes the page (DialogClickDispatcher 5).
 */
public class HiddenSettingFragment extends Fragment {
    public static int DEFAULT_FLAG;
    public SwitchCompat testSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hidden_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.hidden_back).setOnClickListener(new DialogClickDispatcher(this, 5));
        testSwitch = view.findViewById(R.id.hidden_test_switch);
        // Only the exact text yes counts as on. A missing entry defaults to no, so the switch
        // starts off.
        testSwitch.setChecked("yes".equals(requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE)
                .getString("IN_DEV", "no")));
        testSwitch.setOnClickListener(new ClickRouter(this, 6));
    }
}
