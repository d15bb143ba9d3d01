/*
 * Shows a full-width dialog with an editable text field, prefilled from content, and a confirm
 * button whose listener receives this dialog and the code 5. The dialog only fills and exposes its
 * views. It never reads the edited text back; that text stays reachable through contentInput.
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

import androidx.fragment.app.DialogFragment;

import app.entrance.ActionClickListener;

import com.belneza.sunshine.R;

/** 邀请公告编辑框 */
public class InvitationNoticeDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Initial text for the input; it is applied only in onViewCreated, so it must be assigned
     * before the view is created.
     */
    public String content;

    public Button confirmButton;
    public EditText contentInput;

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.dialog_invitation_notice, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Dims the screen behind by 30%, stretches the window to full width and clears the window
        // background; unlike the card dialog, gravity keeps its default.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = .3f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        confirmButton = view.findViewById(R.id.btn_confirm);
        contentInput = view.findViewById(R.id.edit_text);
        // Filled once per view, so text typed before the dialog was stopped stays. Null content
        // leaves the field empty.
        contentInput.setText(content);

        confirmButton.setOnClickListener(new ActionClickListener(this, 5));
    }
}
