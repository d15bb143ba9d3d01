/*
 * Bottom-anchored dialog on the dialog_moment_more layout that styles its window and wires its
 * three buttons: cancel to DialogClickDispatcher (code 24), follow to ClickRouter (code 25) and
 * report to ActionClickListener (code 24). The Listener interface declares onFollow and onReport,
 * and the public listener field holds one.
 */
package app.moment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

import app.base2.DialogClickDispatcher;
import app.click.ActionClickListener;
import app.ui.listener.ClickRouter;

public class MomentMoreDialog extends DialogFragment {
    public static final int INITIAL_VALUE = 0;
    public TextView titleTop;
    public FrameLayout btnCancel;
    public FrameLayout btnFollow;
    public FrameLayout btnReport;
    public View lineFollow;
    public Listener listener;
    
    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_moment_more, viewGroup, false);
    }

    public interface Listener{
        void onFollow();
        void onReport();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {
     
        // Throws IllegalStateException if the fragment has no dialog; the window settings below
        // need one.
        Dialog dialog1 = requireDialog();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the screen behind the dialog by 30 percent.
        layoutParams.dimAmount = 0.3f;
        layoutParams.gravity = Gravity.BOTTOM;
        // Full width plus bottom gravity spans the dialog along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background means only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Writing the params back with setAttributes is what applies them.
        window.setAttributes(layoutParams);

        btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnFollow = dialogView.findViewById(R.id.btn_follow);
        btnReport = dialogView.findViewById(R.id.btn_report);
      
        // titleTop keeps its text from the layout; unlike MediaChoiceDialog, no title text is set
        // here.
        titleTop = dialogView.findViewById(R.id.title_top);
        lineFollow = dialogView.findViewById(R.id.line_follow);
        btnCancel.setOnClickListener(new DialogClickDispatcher(this, 24));

        btnFollow.setOnClickListener(new ClickRouter(this, 25));

        btnReport.setOnClickListener(new ActionClickListener(this, 24));



    }
}
