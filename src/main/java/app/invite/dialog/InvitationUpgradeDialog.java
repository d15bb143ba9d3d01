/*
 * Shows a full-width dialog with an editable field and a description, filled from content and
 * description, plus a confirm button whose listener gets this dialog and the code 5. Views are
 * found in onViewCreated and filled in onStart. Fields changed while the dialog is stopped
 * therefore show when it starts again. Text typed into inputField is replaced by content each time
 * the dialog restarts.
 */
package app.invite.dialog;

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

import app.entrance.ActivityClickListener;

import com.belneza.sunshine.R;

/** 邀请升级对话框 */
public class InvitationUpgradeDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Both strings are copied into their views on every onStart; a null value shows an empty view.
     */
    public String content;
    public String description;

    public Button confirmButton;
    public EditText inputField;
    public TextView descView;

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.dialog_invitation_upgrade, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so inputField and descView are already bound here.
        inputField.setText(content);
        descView.setText(description);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = .3f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        confirmButton = view.findViewById(R.id.btn_confirm);
        inputField = view.findViewById(R.id.edit_text);
        descView = view.findViewById(R.id.desc);

        confirmButton.setOnClickListener(new ActivityClickListener(
                this, 5));
    }
}
