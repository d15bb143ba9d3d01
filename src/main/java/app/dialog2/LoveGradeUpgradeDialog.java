/*
 * Full-width modal that announces a new intimacy level. onViewCreated configures the window and
 * binds the confirm button and level text, then onStart writes the level field, so level must be
 * set before the dialog starts. A tap outside doesn't close it, and the confirm button goes to a
 * ClickHandler that holds this dialog.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.click.ClickHandler;

import com.belneza.sunshine.R;

public class LoveGradeUpgradeDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public Button confirmButton;
    public TextView rightText;
    public int level;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_love_grade_upgrade, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // rightText is bound in onViewCreated, which runs before onStart.
        TextView textView = rightText;
        // A level of 3 shows as LV.3; the default 0 shows as LV.0.
        String level = String.format("LV.%s", new Object[]{Integer.valueOf(this.level)});
        textView.setText(level);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dims more (0.5) than the bottom dialogs. Gravity is left at the default, and the window
        // fills the screen width.
        attributes.dimAmount = 0.5f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        getDialog().setCanceledOnTouchOutside(false);
        confirmButton = view.findViewById(R.id.btn_confirm);
        rightText = view.findViewById(R.id.text_right);
        confirmButton.setOnClickListener(new ClickHandler(this, 16));
    }
}
