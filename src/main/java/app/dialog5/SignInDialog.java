/*
 * Shows the weekly sign-in dialog: onCreateView inflates its layout, then onViewCreated styles the
 * window, binds the views and starts its work. The window styling gives a dimmed, full-width
 * dialog on a transparent background that a touch outside does not close. The dialog then requests
 * the sign-in configuration, whose response goes to a ListenerAdapter holding this dialog.
 * Confirm-button clicks go to a ClickDispatcher, which also receives this instance, so both can
 * reach the public fields set up here.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.callback.ListenerAdapter;
import app.click.ClickDispatcher;
import app.evaluate.CommonUtils;
import app.sign.SignWeekAdapter;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

public class SignInDialog extends DialogFragment {
    public static final int DEFAULT_TYPE = 0;

    public boolean signedToday;
    public int selectedDay = 0;

    public ArrayList items;
    public RecyclerView recyclerView;
    public SignWeekAdapter adapter;

    public View confirmButton;
    public TextView extraText;
    public TextView textLast;

    public SignInDialog() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_sign_in_week, container, false);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View itemView, Bundle savedInstanceState) {
        Dialog dialog = requireDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        confirmButton = itemView.findViewById(R.id.btn_confirm);
        extraText = itemView.findViewById(R.id.confirmExtraTv);
        textLast = itemView.findViewById(R.id.text_last);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        TextView descView = itemView.findViewById(R.id.confirmDescTv);
        TextView signDescView = (TextView) CommonUtils.boldAndFind(descView, true, itemView, R.id.noble_sign_desc);
        // INVISIBLE rather than GONE keeps the description's space in the layout, so the dialog's
        // size does not change with isMale.
        if (User.getInstance().isMale){
            signDescView.getPaint().setFakeBoldText(true);
            signDescView.setVisibility(View.VISIBLE);
        } else {
            signDescView.setVisibility(View.INVISIBLE);
        }
        // A fresh empty list is made on every view creation, before the configuration request is
        // sent.
        items = new ArrayList<>();
        requireContext();
        Downloader.fetchUrl("user-signin/signin-config", new ListenerAdapter(this, 20));
        confirmButton.setOnClickListener(new ClickDispatcher(this, 26));
    }
}
