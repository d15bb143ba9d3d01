// Stand-in for the FaceUnity demo UI's BodyBeautyControlView (com.faceunity.nama.control), not served: a body beauty
// panel with the fields the app's delegates use; reset puts every parameter back to its default.
package com.faceunity.nama.control;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ai.controller.EffectEngine;
import app.filter.IconLabel;
import app.filter.Vector3;

import com.faceunity.nama.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BodyBeautyControlView extends LinearLayout {

    /** context */
    public final Context b;
    /** the body beauty data source */
    public EffectEngine k;
    /** parameter ranges: y the default, z the maximum */
    public final HashMap<String, Vector3> l = new HashMap<>();
    /** the parameters shown */
    public final ArrayList<IconLabel> m = new ArrayList<>();
    public BaseListAdapter n;
    /** selected parameter */
    public int o = -1;
    /** seek bar row and reset button */
    public final View seekRow;
    public final View resetButton;

    public BodyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        b = context;
        seekRow = new View(context);
        seekRow.setVisibility(INVISIBLE);
        addView(seekRow);
        resetButton = new View(context);
        resetButton.setEnabled(false);
        addView(resetButton);
    }

    /** Resets every parameter to its default. */
    public static void d(BodyBeautyControlView view) {
        if (view.k != null) {
            for (IconLabel item : view.m) {
                Vector3 range = view.l.get(item.key);
                if (range != null) {
                    view.k.setFloatParam(item.key, range.y);
                }
            }
        }
        e(view, false);
        if (view.n != null) {
            view.n.notifyDataSetChanged();
        }
    }

    /** Enables the reset button while some parameter differs from its default. */
    public static void e(BodyBeautyControlView view, boolean changed) {
        view.resetButton.setEnabled(changed);
    }

    /** Asks to confirm message; confirming runs action. */
    public void c(Runnable action, String message) {
        new AlertDialog.Builder(b)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> action.run())
                .show();
    }

    /** Whether some parameter differs from its default. */
    public boolean g() {
        if (k == null) {
            return false;
        }
        for (IconLabel item : m) {
            Vector3 range = l.get(item.key);
            if (range != null && Math.abs(k.getDoubleParam(item.key) - range.y) > 0.01) {
                return true;
            }
        }
        return false;
    }

    /** Shows the seek bar row for a value between its default and maximum. */
    public void h(double value, double standard, double max) {
        seekRow.setVisibility(VISIBLE);
    }
}
