/*
 * Shows a dimmed dialog with a transparent window background for editing one line of text,
 * prefilled from the User singleton. A watcher keeps a length counter current, and the two buttons
 * hand off to shared click listeners, cancel telling the optional DismissCallback before closing.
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

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.entrance.ActivityClickListener;
import app.profile.model.DismissCallback;

public class EditSignatureDialog extends DialogFragment {
    public static final int NONE;
    public Button cancelButton;
    public Button confirmButton;
    public TextView countText;
    public EditText input;
    public DismissCallback listener;

    static {
        NONE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_edit_signature, viewGroup, false);
    }

    public EditSignatureDialog() {
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        EditSignatureDialog editSignatureDialog = this;
        // The dialog already exists when onViewCreated runs, since DialogFragment builds it before
        // the view; views are found through it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dims what lies behind the dialog to 30%, and the transparent drawable replaces the
        // window's default background.
        attributes.dimAmount = 0.3f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        EditText editText = (EditText) getDialog().findViewById(R.id.edit);
        editText.addTextChangedListener(new EditNameWatcher(editSignatureDialog));
        this.input = editText;
        // countText must be set before the setText below, because the watcher writes to it on that
        // first change.
        this.countText = (TextView) getDialog().findViewById(R.id.edit_num);
        // Filled once per view, so an unsaved edit survives a stop. Setting the text fires the
        // watcher, so the counter updates.
        editText.setText(User.getInstance().coverUrl);
        editText.setSelection(editText.length());
        this.confirmButton = (Button) getDialog().findViewById(R.id.button_confim);
        this.cancelButton = (Button) getDialog().findViewById(R.id.button_cancel);
        // Confirm goes to ActivityClickListener with selector 2; cancel goes to
        // DialogClickListener case 0, which calls listener.onCancel before dismissing.
        this.confirmButton.setOnClickListener(new ActivityClickListener(this, 2));
        this.cancelButton.setOnClickListener(new DialogClickListener(this, 0));
    }
}
