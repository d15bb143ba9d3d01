/*
 * Bottom-anchored tip dialog with two buttons, built on view binding. inflateBinding checks
 * btn_edit, btn_ok and title and keeps the two buttons as leftButton and rightButton.
 * onViewCreated styles the window, blocks dismissal by outside taps and gives the left button to a
 * ClickRouter and the right one to an ActionClickListener, each holding this dialog.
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
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base2.BaseBindingDialogFragment;
import app.click.ActionClickListener;
import app.ui.binding.DualButtonBinding;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;

import util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public class ScoreTipsDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_jifen_tips, viewGroup, false);
        // id follows each lookup so the exception names the first absent view; title is required
        // but not kept in the binding.
        int id = R.id.btn_edit;
        Button button = (Button) ViewFinder.findChildViewById(R.id.btn_edit, view);
        if (button != null) {
            id = R.id.btn_ok;
            Button okButton = (Button) ViewFinder.findChildViewById(R.id.btn_ok, view);
            if (okButton != null) {
                id = R.id.title;
                if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.title, view)) != null) {
                    return new DualButtonBinding((ConstraintLayout) view, button, okButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // requireDialog throws if the fragment isn't shown as a dialog.
        Window window = this.requireDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.3f;
        // The window fills the screen width. The transparent
        // background lets the layout's shape show.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        // Outside taps don't dismiss it; getDialog here is the same dialog that requireDialog
        // returned above.
        getDialog().setCanceledOnTouchOutside(false);
        ((DualButtonBinding) this.binding).leftButton.setOnClickListener(new ClickRouter(this, 16));
        ((DualButtonBinding) this.binding).rightButton.setOnClickListener(new ActionClickListener(this, 12));
    }
}
