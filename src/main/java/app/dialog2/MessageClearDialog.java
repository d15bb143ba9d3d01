/*
 * Undimmed, full-width strip at the top of the screen with two buttons. onViewCreated configures
 * the window and gives the top button to a ClickRouter and the bottom button to an
 * ActionClickListener, each holding this dialog. The nested Callback interface declares onTop and
 * onBottom, and the callback field is of that type.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.click.ActionClickListener;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;

public class MessageClearDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public Callback callback;
    public View topButton;
    public View bottomButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_message_clear, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // getDialog is used without a null check, so the fragment has to be shown as a dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // No dimming. This makes a full-width strip
        // at the top over content that stays fully visible.
        attributes.dimAmount = 0.0f;
        attributes.gravity = Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        // Both buttons are looked up in the fragment view, so the layout must contain btn_top and
        // btn_bottom or setOnClickListener throws.
        topButton = view.findViewById(R.id.btn_top);
        bottomButton = view.findViewById(R.id.btn_bottom);
        topButton.setOnClickListener(new ClickRouter(this, 17));
        bottomButton.setOnClickListener(new ActionClickListener(this, 13));
    }

    public interface Callback {
        void onTop();

        void onBottom();
    }
}
