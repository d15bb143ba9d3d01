/*
 * Shows a bottom-anchored dialog for entering a six-character PIN. An EditText takes the typing,
 * while six TextViews show one mask per character entered. onViewCreated styles the window, binds
 * all views, and then attaches the handlers. PasswordTextWatcher redraws the masks after every
 * edit, and the confirm and forget buttons get click listeners built on this dialog. The two
 * listener fields are public and hold whatever the caller assigns.
 */
package app.dialog3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

public class PasswordDialog extends DialogFragment {
    /**
     * Both listener interfaces declared below have no methods.
     */
    public PasswordListener passwordListener;
    public ForgetListener forgetListener;
    public EditText inputField;
    /**
     * The six mask cells, written in index order by PasswordTextWatcher. The watcher dereferences
     * all six, so they must be bound before any text changes.
     */
    public TextView pinDigit1;
    public TextView pinDigit2;
    public TextView pinDigit3;
    public TextView pinDigit4;
    public TextView pinDigit5;
    public TextView pinDigit6;
    public Button confirmButton;
    public TextView forgetButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_password, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getDialog is dereferenced without a null check, so this fragment must be shown as a
        // dialog, not embedded as a plain view.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.dimAmount = 0.3f;
        // The sheet is anchored to the bottom at full width, over a
        // transparent background and a 30% dim.
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attrs);
        this.pinDigit1 = (TextView) view.findViewById(R.id.num_1);
        this.pinDigit2 = (TextView) view.findViewById(R.id.num_2);
        this.pinDigit3 = (TextView) view.findViewById(R.id.num_3);
        this.pinDigit4 = (TextView) view.findViewById(R.id.num_4);
        this.pinDigit5 = (TextView) view.findViewById(R.id.num_5);
        this.pinDigit6 = (TextView) view.findViewById(R.id.num_6);
        this.inputField = (EditText) view.findViewById(R.id.input);
        this.confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        this.forgetButton = (TextView) view.findViewById(R.id.btn_forget);
        this.confirmButton.setOnClickListener(new DialogClickListener(this, 1));
        this.forgetButton.setOnClickListener(new ClickDispatcher(this, 1));
        // Added after all six cells are bound, because the watcher writes to them on every change.
        this.inputField.addTextChangedListener(new PasswordTextWatcher(this));
    }

    public interface PasswordListener {
    }

    public interface ForgetListener {
    }
}
