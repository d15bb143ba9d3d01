// Stand-in for the FaceUnity demo UI's FaceUnityView (com.faceunity.nama.ui), not served: the preview's control
// panel. Bound to a data source, it shows the face beauty panel and the body beauty panel over it, one at a time,
// and tells the data source which of them is in use; it keeps the callback it is given.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ai.controller.EffectEngine;

import com.belneza.sunshine.R;
import com.faceunity.nama.control.BodyBeautyControlView;
import com.faceunity.nama.control.FaceBeautyControlView;

public class FaceUnityView extends FrameLayout {

    /** Callback of the panel's switch. */
    public interface a_2 {
        void onSwitchChanged(boolean checked);
    }

    public h6.a0 dataSource;
    public a_2 callback;
    public FaceBeautyControlView face;
    public BodyBeautyControlView body;

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** bindDataFactory */
    public void a(h6.a0 dataSource) {
        this.dataSource = dataSource;
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xCC000000);
        face = new FaceBeautyControlView(getContext(), null);
        face.e = (EffectEngine) dataSource.f;
        body = new BodyBeautyControlView(getContext(), null);
        body.k = face.e;
        BodyBeautyControlView.e(body, body.g());
        panel.addView(face);
        panel.addView(body);
        LinearLayout tabs = new LinearLayout(getContext());
        tabs.setGravity(Gravity.CENTER);
        TextView faceTab = tab(tabs, R.string.beauty_face);
        TextView bodyTab = tab(tabs, R.string.beauty_body);
        faceTab.setOnClickListener(view -> show(faceTab, bodyTab, 0));
        bodyTab.setOnClickListener(view -> show(faceTab, bodyTab, 3));
        panel.addView(tabs);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        show(faceTab, bodyTab, 0);
        face.p.b(R.id.beauty_radio_skin_beauty);
    }

    TextView tab(LinearLayout tabs, int text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextColor(0xFFFFFFFF);
        tab.setPadding(48, 16, 48, 16);
        tabs.addView(tab);
        return tab;
    }

    /** Mode 0 is face beauty, 3 body beauty. */
    void show(TextView faceTab, TextView bodyTab, int mode) {
        dataSource.g = mode;
        face.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        body.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        faceTab.setTextColor(mode == 0 ? 0xFFEC407A : 0xFFFFFFFF);
        bodyTab.setTextColor(mode == 3 ? 0xFFEC407A : 0xFFFFFFFF);
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }
}
