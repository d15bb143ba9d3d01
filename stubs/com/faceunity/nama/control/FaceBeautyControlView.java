// Stand-in for the FaceUnity demo UI's FaceBeautyControlView (com.faceunity.nama.control), not served: a beauty
// panel with the fields the app's delegates use; it collapses when its tab group is cleared.
package com.faceunity.nama.control;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ai.controller.EffectEngine;
import app.filter.Vector3;

import com.faceunity.nama.base.BaseListAdapter;
import com.faceunity.nama.checkbox.CheckGroup;

import java.util.HashMap;

public class FaceBeautyControlView extends LinearLayout {

    /** context */
    public final Context b;
    /** the beauty data source */
    public EffectEngine e;
    /** parameter ranges: y the default, z the maximum */
    public final HashMap<String, Vector3> f = new HashMap<>();
    /** selected skin item and shape item */
    public int i = -1;
    public int j = -1;
    /** skin/shape list and filter list */
    public BaseListAdapter k;
    public BaseListAdapter m;
    /** seek bar row, expandable panel and its content */
    public final View o;
    public final LinearLayout u;
    public final View v;
    /** the tab group */
    public final CheckGroup p;

    public FaceBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        b = context;
        u = new LinearLayout(context);
        u.setOrientation(VERTICAL);
        addView(u, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        o = new View(context);
        o.setVisibility(INVISIBLE);
        u.addView(o);
        v = new View(context);
        u.addView(v);
        p = new CheckGroup(context) {
            @Override
            public void b(int id) {
                super.b(id);
                u.setVisibility(id == -1 ? GONE : VISIBLE);
            }
        };
        addView(p);
    }

    /** Resets every parameter to its default. */
    public static void d(FaceBeautyControlView view) {
        if (view.e != null) {
            for (java.util.Map.Entry<String, Vector3> entry : view.f.entrySet()) {
                view.e.setFloatParam(entry.getKey(), entry.getValue().y);
            }
        }
        if (view.k != null) {
            view.k.notifyDataSetChanged();
        }
    }

    /** Asks to confirm message; confirming runs action. */
    public void c(Runnable action, String message) {
        new AlertDialog.Builder(b)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> action.run())
                .show();
    }

    /** Shows the seek bar row for a value between its default and maximum. */
    public void k(double value, double standard, double max) {
        o.setVisibility(VISIBLE);
    }
}
