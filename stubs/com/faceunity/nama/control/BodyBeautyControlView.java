// Stand-in for the FaceUnity demo UI's BodyBeautyControlView (com.faceunity.nama.control), not served: the body beauty
// panel. Its items are drawn and picked by the app's delegate and its seek bar moves the picked item's level through
// the app's seek listener; reset puts every parameter back to its default.
package com.faceunity.nama.control;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.controller.EffectEngine;
import app.filter.IconLabel;
import app.filter.Vector3;
import app.ui.listener.BodyBeautyDelegate;
import app.ui.listener.BodyBeautySeekListener;
import app.ui.listener.ClickRouter;
import app.ui.listener.ConsumeTouchListener;
import app.ui.listener.ToggleRouter;

import com.belneza.sunshine.R;
import com.faceunity.nama.base.BaseListAdapter;
import com.faceunity.nama.seekbar.DiscreteSeekBar;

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
    /** seek bar and reset button */
    public final DiscreteSeekBar seekRow;
    public final TextView resetButton;

    public BodyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnTouchListener(new ConsumeTouchListener());
        b = context;
        item(R.string.beauty_body_slim, "bodySlim");
        item(R.string.beauty_leg_long, "legStretch");
        item(R.string.beauty_waist, "waistSlim");
        item(R.string.beauty_head, "headSlim");
        n = new BaseListAdapter<>(m, new BodyBeautyDelegate(this), R.layout.item_beauty_control);
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        seekRow = new DiscreteSeekBar(context);
        seekRow.setVisibility(INVISIBLE);
        seekRow.listener = new BodyBeautySeekListener(this);
        bar.addView(seekRow, new LayoutParams(0, (int) (40 * dp), 1));
        Switch enabled = new Switch(context);
        enabled.setChecked(true);
        enabled.setOnCheckedChangeListener(new ToggleRouter(this, 0));
        bar.addView(enabled);
        resetButton = FaceBeautyControlView.button(context, R.string.beauty_reset);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(new ClickRouter(this, 0));
        bar.addView(resetButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(n);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * dp)));
    }

    void item(int text, String key) {
        m.add(new IconLabel(R.drawable.beauty_item_off, text, key, R.drawable.beauty_item_on));
        l.put(key, new Vector3(0, 0, 1));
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
        view.seekRow.setVisibility(INVISIBLE);
        view.o = -1;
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

    /** Shows the seek bar at a value between its default and maximum. */
    public void h(double value, double standard, double max) {
        seekRow.setProgress((int) Math.round(seekRow.getMin() + value / max * 100), false);
        seekRow.setVisibility(VISIBLE);
    }
}
