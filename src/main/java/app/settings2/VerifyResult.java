/*
 * A Fragment that shows a four-digit passcode page over a PasscodeInputBinding, in either verify
 * mode or set mode. create packs the two flags into the arguments, and onCreate copies them into
 * fields. loadData attaches the input watcher and the two button listeners, each given this
 * fragment. initListeners resets the page through showNextStep, which other code can call again to
 * start over.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import app.base2.BindingFragment;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.ui.binding.PasscodeInputBinding;

/**
 * Youth mode passcode page. In verify mode the entered passcode turns the mode on; otherwise a new
 * passcode is entered twice (firstPassword keeps the first entry) and saved.
 */
public class VerifyResult extends BindingFragment<PasscodeInputBinding> {
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;

    public boolean isModeVerify = false;
    public boolean finishOnSuccess = false;
    public String firstPassword;

    /**
     * Both flags go into the arguments Bundle rather than straight into fields, because Android
     * restores fragment arguments when the fragment is recreated.
     */
    public static VerifyResult create(boolean isModeVerify, boolean finishOnSuccess) {
        VerifyResult fragment = new VerifyResult();
        Bundle args = new Bundle();
        args.putBoolean("params_verify", isModeVerify);
        args.putBoolean("params_finish", finishOnSuccess);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both flags keep their false defaults, so the page opens in set mode
        // and does not finish on success.
        if (getArguments() != null) {
            isModeVerify = getArguments().getBoolean("params_verify");
            finishOnSuccess = getArguments().getBoolean("params_finish");
        }
    }

    @Override
    public PasscodeInputBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The layout root must be a ConstraintLayout and each id must name a view of the cast
        // type, or inflation ends in a ClassCastException. The views go to the binding in
        // constructor order, with num_1 to num_4 after the hint text.
        View view = inflater.inflate(R.layout.fragment_yong_password, container, false);
        return new PasscodeInputBinding((ConstraintLayout) view, (EditText) view.findViewById(R.id.input),
                (TextView) view.findViewById(R.id.desc), (TextView) view.findViewById(R.id.num_1),
                (TextView) view.findViewById(R.id.num_2), (TextView) view.findViewById(R.id.num_3),
                (TextView) view.findViewById(R.id.num_4), (Button) view.findViewById(R.id.btn_confirm),
                (TextView) view.findViewById(R.id.btn_forget));
    }

    @Override
    public void loadData() {
        // The watcher and both click listeners hold this fragment, so they read isModeVerify and
        // firstPassword as they stand at the time of each event.
        binding.inputField.addTextChangedListener(new PinCodeWatcher(this));
        binding.confirmButton.setOnClickListener(new DialogClickListener(this, 16));
        binding.forgetButton.setOnClickListener(new ClickDispatcher(this, 22));
    }

    @Override
    public void initListeners() {
        showNextStep();
    }

    /**
     * Shows the page for the current mode with an empty input.
     */
    public void showNextStep() {
        // Clearing firstPassword makes a set-mode entry count as the first of the two again.
        firstPassword = null;
        binding.hintText.setText(isModeVerify ? "请输入密码开启青少年模式" : "请设置4位数字密码");
        // The forget button is only useful when an existing passcode is asked for, so it is hidden
        // in set mode.
        binding.forgetButton.setVisibility(isModeVerify ? View.VISIBLE : View.GONE);
        binding.inputField.setText("");
    }
}
