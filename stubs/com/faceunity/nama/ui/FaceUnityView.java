// Stand-in for the FaceUnity demo UI's FaceUnityView (com.faceunity.nama.ui), not served: the preview's control
// panel; it keeps the data source and the callback it is given.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FaceUnityView extends FrameLayout {

    /** Callback of the panel's switch. */
    public interface a_2 {
        void onSwitchChanged(boolean checked);
    }

    public Object dataSource;
    public a_2 callback;

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** bindDataFactory */
    public void a(Object dataSource) {
        this.dataSource = dataSource;
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }
}
