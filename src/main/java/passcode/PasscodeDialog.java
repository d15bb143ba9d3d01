/*
 * Non-cancelable dialog fragment that fills the screen with a transparent, dimmed window and shows
 * four digit cells that mirror an input field. onCreateView inflates the layout. onViewCreated
 * then sizes the window, finds the views through the dialog and attaches a PasscodeWatcher to the
 * input and click listeners to the confirm and forget views. onStart then turns off dismissal by
 * back press and by touches outside the window.
 */
package passcode;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base2.DismissDialogFragment;
import app.dialog3.DispatchClickListener;
import app.entrance.ActionClickListener;

import com.belneza.sunshine.R;

public class PasscodeDialog extends DismissDialogFragment {
    public static final int DEFAULT_MODE = 0;
    public Button confirmButton;
    public Callback callback;
    public TextView firstDigit;
    public TextView secondDigit;
    public TextView thirdDigit;
    public TextView fourthDigit;
    public TextView forgetView;
    public EditText passwordInput;

    public interface Callback {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_yong_mode, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, so the flags are
        // set only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dims what lies behind the window at 0.3 on the 0 (none) to 1 (full) scale.
        attributes.dimAmount = 0.3f;
        // The window is full-screen, so the layout handles its
        // own placement.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        window.setAttributes(attributes);
        getChildFragmentManager();
        passwordInput = getDialog().findViewById(R.id.input);
        TextView textView = getDialog().findViewById(R.id.desc);
        firstDigit = getDialog().findViewById(R.id.num_1);
        secondDigit = getDialog().findViewById(R.id.num_2);
        thirdDigit = getDialog().findViewById(R.id.num_3);
        fourthDigit = getDialog().findViewById(R.id.num_4);
        forgetView = getDialog().findViewById(R.id.btn_forget);
        confirmButton = getDialog().findViewById(R.id.btn_confirm);
        // Every edit of the input re-masks the digit cells.
        passwordInput.addTextChangedListener(new PasscodeWatcher(this));
        // The listener classes receive this dialog and the numbers 15 and 13 exactly as given;
        // what those numbers select is decided inside those classes.
        confirmButton.setOnClickListener(new DispatchClickListener(this, 15));
        forgetView.setOnClickListener(new ActionClickListener(this, 13));
    }
}
