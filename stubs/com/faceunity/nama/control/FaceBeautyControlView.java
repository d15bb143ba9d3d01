// Stand-in for the FaceUnity demo UI's FaceBeautyControlView (com.faceunity.nama.control), not served: the beauty
// panel. Its tabs (skin, shape, filter) open a list of items drawn and picked by the app's delegates; the seek bar
// moves the picked item's level in the data source. It collapses when its tab group is cleared.
package com.faceunity.nama.control;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.controller.EffectEngine;
import app.base2.PageClickDispatcher;
import app.filter.ToggleItem;
import app.filter.Vector3;
import app.ui.listener.ConsumeTouchListener;
import app.ui.listener.ExpandAnimatorListener;
import app.ui.listener.FaceBeautyItemDelegate;
import app.ui.listener.FaceBeautyLevelDelegate;
import app.ui.listener.FaceBeautyToggleRouter;

import com.belneza.sunshine.R;
import com.faceunity.nama.base.BaseListAdapter;
import com.faceunity.nama.checkbox.CheckGroup;
import com.faceunity.nama.seekbar.DiscreteSeekBar;

import java.util.ArrayList;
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
    public final DiscreteSeekBar o;
    public final LinearLayout u;
    public final RecyclerView v;
    /** the tab group */
    public final CheckGroup p;
    public final ArrayList<ToggleItem> skinItems = new ArrayList<>();
    public final ArrayList<ToggleItem> shapeItems = new ArrayList<>();

    public FaceBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnTouchListener(new ConsumeTouchListener());
        b = context;
        item(skinItems, R.string.beauty_smooth, "smoothLevel", 0.0);
        item(skinItems, R.string.beauty_whiten, "whitenLevel", 0.0);
        item(skinItems, R.string.beauty_ruddy, "ruddyLevel", 0.0);
        item(skinItems, R.string.beauty_sharpen, "sharpenLevel", 0.0);
        item(skinItems, R.string.beauty_teeth, "teethWhiten", 0.5);
        item(shapeItems, R.string.beauty_eye_enlarge, "eyeEnlarge", 0.0);
        item(shapeItems, R.string.beauty_face_thin, "faceThin", 0.0);
        item(shapeItems, R.string.beauty_face_v, "faceV", 0.0);
        item(shapeItems, R.string.beauty_chin, "chinLength", 0.0);
        item(shapeItems, R.string.beauty_nose, "noseWidth", 0.0);
        k = new BaseListAdapter<>(skinItems, new FaceBeautyItemDelegate(this), R.layout.item_beauty_control);
        m = new BaseListAdapter<>(m6.b_2.a(), new FaceBeautyLevelDelegate(this), R.layout.item_beauty_control);

        u = new LinearLayout(context);
        u.setOrientation(VERTICAL);
        u.setVisibility(GONE);
        addView(u, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        o = new DiscreteSeekBar(context);
        o.setVisibility(INVISIBLE);
        o.listener = new DiscreteSeekBar.g_2() {
            @Override
            public void a(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                int selected = selected();
                if (!fromUser || selected < 0) {
                    return;
                }
                String key = ((ToggleItem) k.items.get(selected)).label;
                e.setFloatParam(key, (value - seekBar.getMin()) / 100.0 * f.get(key).z);
                k.notifyItemChanged(selected);
            }
        };
        u.addView(o, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        v = new RecyclerView(context);
        v.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        u.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, dp(80)));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        p = new CheckGroup(context) {
            @Override
            public void b(int id) {
                boolean opening = u.getVisibility() != VISIBLE;
                super.b(id);
                if (id == -1) {
                    u.setVisibility(GONE);
                    return;
                }
                if (id == R.id.beauty_radio_filter) {
                    v.setAdapter(m);
                } else {
                    k.items.clear();
                    k.items.addAll(id == R.id.beauty_radio_skin_beauty ? skinItems : shapeItems);
                    v.setAdapter(k);
                }
                showSelected();
                if (opening) {
                    u.setVisibility(VISIBLE);
                    v.setVisibility(INVISIBLE);
                    ValueAnimator animator = ValueAnimator.ofInt(1, dp(120));
                    animator.addUpdateListener(new ExpandAnimatorListener(FaceBeautyControlView.this, 1, dp(120), true));
                    animator.start();
                }
            }
        };
        tab(R.id.beauty_radio_skin_beauty, R.string.beauty_skin);
        tab(R.id.beauty_radio_face_shape, R.string.beauty_shape);
        tab(R.id.beauty_radio_filter, R.string.beauty_filter);
        bar.addView(p, new LayoutParams(0, dp(40), 1));
        Switch enabled = new Switch(context);
        enabled.setChecked(true);
        enabled.setOnCheckedChangeListener(new FaceBeautyToggleRouter(this, 0));
        bar.addView(enabled);
        TextView reset = button(context, R.string.beauty_reset);
        reset.setOnClickListener(new PageClickDispatcher(this, 1));
        bar.addView(reset);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    void item(ArrayList<ToggleItem> items, int text, String key, double standard) {
        items.add(new ToggleItem(R.drawable.beauty_item_off, text, key, R.drawable.beauty_item_on));
        f.put(key, new Vector3(0, standard, 1));
    }

    void tab(int id, int text) {
        TextView tab = button(b, text);
        tab.setId(id);
        tab.setOnClickListener(view -> p.b(p.getCheckedCheckBoxId() == id ? -1 : id));
        p.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    static TextView button(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 0, 16, 0);
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected},
                {-android.R.attr.state_enabled}, {}}, new int[]{0xFFEC407A, 0xFF757575, 0xFFFFFFFF}));
        return view;
    }

    /** The open tab's picked item: i on the skin tab, j on the shape tab, else -1. */
    int selected() {
        int tab = p.getCheckedCheckBoxId();
        return tab == R.id.beauty_radio_skin_beauty ? i : tab == R.id.beauty_radio_face_shape ? j : -1;
    }

    /** Shows the seek bar for the tab's picked item, as picking it does. */
    void showSelected() {
        int selected = selected();
        if (selected < 0) {
            o.setVisibility(INVISIBLE);
            return;
        }
        String key = ((ToggleItem) k.items.get(selected)).label;
        k(e.getDoubleParam(key), f.get(key).y, f.get(key).z);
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
        view.showSelected();
    }

    /** Asks to confirm message; confirming runs action. */
    public void c(Runnable action, String message) {
        new AlertDialog.Builder(b)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> action.run())
                .show();
    }

    /** Shows the seek bar row at a value between its default and maximum. */
    public void k(double value, double standard, double max) {
        o.setProgress((int) Math.round(o.getMin() + value / max * 100), false);
        o.setVisibility(VISIBLE);
    }
}
