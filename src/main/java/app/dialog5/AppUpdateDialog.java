/*
 * Shows an update prompt built from an AppVersion, which the caller must assign to updateInfo
 * before the dialog starts. The fragment lifecycle runs onViewCreated before onStart.
 * onViewCreated styles the window, makes the dialog non-cancelable, looks up the buttons and text
 * views, and attaches the click dispatchers. onStart then reads those views and updateInfo to fill
 * in the title and release notes, and hides cancel for forced updates. Reordering this work or
 * leaving updateInfo null makes onStart throw.
 */
package app.dialog5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

import app.base2.DialogClickDispatcher;
import app.ui.listener.ClickRouter;
import app.update.AppVersion;

public class AppUpdateDialog extends DialogFragment {
    public AppVersion updateInfo;

    public Button cancelButton;
    public Button confirmButton;
    public TextView titleView;
    public TextView contentView;
    public ProgressBar progressBar;

    public boolean pendingDismiss = false;
    public UpdateListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.dialog_app_update, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // For a forced update the cancel button is removed from the layout. Because back and
        // outside touches are also disabled in onViewCreated, confirm is the remaining button.
        if (updateInfo.forceUpdate) {
            cancelButton.setVisibility(View.GONE);
        }

        // updateInfo.currentVersion fills the title and updateInfo.releaseNotes fills the content
        // text.
        titleView.setText(String.format("发现新版本v%s", updateInfo.currentVersion));
        contentView.setText(updateInfo.releaseNotes);
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        // This assumes the fragment is being shown as a dialog; otherwise getDialog() is null. The
        // window spans the full width on a transparent background so the layout draws its own
        // shape, and the screen behind is dimmed to 30%.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        // Both outside touches and the back key are blocked, so closing the dialog is left to the
        // button handlers.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        progressBar = view.findViewById(R.id.progress);

        cancelButton.setOnClickListener(new DialogClickDispatcher(this, 26));

        confirmButton.setOnClickListener(new ClickRouter(this, 27));
    }

    public interface UpdateListener {}
}
