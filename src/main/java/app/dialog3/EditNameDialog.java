/*
 * Shows a dialog for editing the user's name. It inflates dialog_edit_name, then wires the views
 * from the dialog in onViewCreated. onStart fills the field with the current User name, and
 * CounterTextWatcher keeps the count text updated as the user types. The confirm button goes
 * through ClickDispatcher kind 0, which queues a TaskRunner on the thread pool, and cancel goes
 * through DialogClickListener kind 4.
 */
package app.dialog3;

import android.graphics.Color;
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

import androidx.fragment.app.DialogFragment;

import app.dialog5.DialogClickListener;
import app.profile.model.DismissCallback;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

public class EditNameDialog extends DialogFragment {

    public static final int requestId;

    public EditText nameInput;
    public TextView countText;
    public Button confirmButton;
    public Button cancelButton;
    public DismissCallback nameProvider;

    static {
        requestId = 0;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_edit_name, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        nameInput.setText(User.getInstance().userName);
        // Setting the selection at the text length puts the cursor after the last character, so
        // typing appends to the name.
        nameInput.setSelection(nameInput.length());
    }

    @Override
    public final void onViewCreated(final View view, Bundle bundle) {
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // The 0.3 dim lightly darkens the screen behind the dialog, and the transparent background
        // removes the window's default backdrop around the layout.
        attributes.dimAmount = 0.3f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        (nameInput = getDialog().findViewById(R.id.edit)).addTextChangedListener(new CounterTextWatcher(this));
        countText = getDialog().findViewById(R.id.edit_num);
        this.confirmButton = getDialog().findViewById(R.id.button_confim);
        this.cancelButton = getDialog().findViewById(R.id.button_cancel);
        this.confirmButton.setOnClickListener(new ClickDispatcher(this, 0));
        this.cancelButton.setOnClickListener(new DialogClickListener(this, 4));
    }
}
