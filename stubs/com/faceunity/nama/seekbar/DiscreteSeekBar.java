// Stand-in for the FaceUnity demo UI's DiscreteSeekBar (com.faceunity.nama.seekbar), not served: keeps min, max and
// progress and reports changes to its listener.
package com.faceunity.nama.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DiscreteSeekBar extends View {

    /** OnProgressChangeListener; a is onProgressChanged. */
    public abstract static class g_2 {
        public abstract void a(DiscreteSeekBar seekBar, int value, boolean fromUser);
    }

    public int min;
    public int max = 100;
    public int progress;
    public g_2 listener;

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMin() {
        return min;
    }

    public void setProgress(int value, boolean fromUser) {
        progress = Math.max(min, Math.min(max, value));
        if (listener != null) {
            listener.a(this, progress, fromUser);
        }
    }
}
