/*
 * Bottom-anchored dialog on the dialog_moment_more layout. onViewCreated restyles the window, then
 * looks up the views, sets the two title texts and attaches a different click-dispatch class to
 * each of the three buttons: ClickDispatcher with code 25, ClickHandler with code 27 and
 * PageClickDispatcher with code 25. The Callback interface declares no methods.
 */
package app.moment;

import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.base2.PageClickDispatcher;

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

public class MediaChoiceDialog extends DialogFragment {
    public static final int INITIAL_VALUE = 0;
    public TextView titleTop;
    public TextView titleBottom;
    public FrameLayout btnCancel;
    public FrameLayout btnFollow;
    public FrameLayout btnReport;
    public View lineFollow;
    public Callback callback;

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_moment_more, viewGroup, false);
    }

    public interface Callback {

    }

    @Override
    public final void onStart() {
        super.onStart();


    }

    @Override
    public final void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {

        // requireDialog throws IllegalStateException when the fragment has no dialog, and the
        // window settings below need one.
        Dialog dialog1 = requireDialog();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the content behind the dialog by 30 percent.
        layoutParams.dimAmount = 0.3f;
        layoutParams.gravity = Gravity.BOTTOM;
        // MATCH_PARENT width with BOTTOM gravity spans the dialog across the foot of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The changed params are applied by handing them back through setAttributes.
        window.setAttributes(layoutParams);

        btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnFollow = dialogView.findViewById(R.id.btn_follow);
        btnReport = dialogView.findViewById(R.id.btn_report);

        titleTop = dialogView.findViewById(R.id.title_top);
        titleBottom = dialogView.findViewById(R.id.title_bottom);
        lineFollow = dialogView.findViewById(R.id.line_follow);
        // The shared layout's two title views get fixed text here; MomentMoreDialog leaves them as
        // inflated.
        titleTop.setText("图片");
        titleBottom.setText("视频");
        btnCancel.setOnClickListener(new ClickDispatcher(this, 25));

        btnFollow.setOnClickListener(new ClickHandler(this, 27));

        btnReport.setOnClickListener(new PageClickDispatcher(this, 25));


    }
}
