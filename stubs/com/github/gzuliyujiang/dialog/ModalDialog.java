// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a header of cancel, title and ok over a body; ok hands the choice to onOk.
 */
public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    protected final TextView cancelView;
    protected final TextView titleView;
    protected final TextView okView;
    protected final FrameLayout bodyView;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(activity);
        cancelView.setText("取消");
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        okView.setText("确定");
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        cancelView.setPadding(pad, pad, pad, pad);
        okView.setPadding(pad, pad, pad, pad);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(okView);
        bodyView = new FrameLayout(activity);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Laid out as a plain Dialog here, while AndroidPicker's ModalDialog is a bottom dialog
        // that sits at the foot of the screen.
        setContentView(root);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dismiss();
            }
        });
    }

    protected abstract void onOk();

    public final TextView getCancelView() {
        return cancelView;
    }

    public final TextView getOkView() {
        return okView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
