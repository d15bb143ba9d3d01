/*
 * A dialog listing suggested users, with a confirm button, a check toggle and a close button. When
 * the fragment is destroyed, it records in shared preferences whether the user chose not to see it
 * again. onViewCreated styles the window, finds the views and creates an empty items list.
 * DialogClickListener action 0 later walks that list, treating each entry as an OptionItem with an
 * enabled flag and a title. The check and close buttons go to their own dispatchers with this
 * dialog as the target.
 */
package app.dialog5;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.base2.DialogClickDispatcher;
import app.base2.DismissDialogFragment;
import app.base2.PageClickDispatcher;

public class FateInTodayDialog extends DismissDialogFragment {
    public static final int defaultFlag = 0;

    public ImageView checkIcon;
    public TextView confirmButton;
    public ImageView closeButton;
    public View checkLayout;
    public RecyclerView recyclerView;
    public ArrayList items;

    public boolean notShowAgain = false;
    public DismissListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.dialog_fate_in_today, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The FATE_IN_TODAY entry is rewritten every time the fragment is destroyed. Its value is
        // the toString of a HashMap with not_show_again and show_date, so a reader has to parse
        // that text form, whose key order follows HashMap iteration. Calendar months start at 0,
        // so 1 is added (month index 2 is written as 3). No part of the date is zero-padded.
        SharedPreferences prefs = requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        String dateStr = String.format("%s-%s-%s", new Object[]{
                Integer.valueOf(calendar.get(Calendar.YEAR)),
                Integer.valueOf(calendar.get(Calendar.MONTH) + 1),
                Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
        });
        HashMap preferenceMap = new HashMap();
        preferenceMap.put("not_show_again", this.notShowAgain);
        preferenceMap.put("show_date", dateStr);
        prefs.edit()
                .putString("FATE_IN_TODAY", preferenceMap.toString())
                .apply();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Touches outside the dialog do not close it.
        requireDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

        this.checkLayout = view.findViewById(R.id.btn_check);
        this.confirmButton = view.findViewById(R.id.btn_confirm);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.checkIcon = view.findViewById(R.id.icon_check);
        this.closeButton = view.findViewById(R.id.btn_close);

        // items is recreated each time the view is created, so entries from an earlier view do not
        // carry over.
        this.items = new ArrayList();
        this.confirmButton.setOnClickListener(new DialogClickListener(this, 0));
        this.checkLayout.setOnClickListener(new PageClickDispatcher(this, 26));
        this.closeButton.setOnClickListener(new DialogClickDispatcher(this, 27));
    }

    public interface DismissListener {}

}
