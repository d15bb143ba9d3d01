/*
 * Touch listener that passes events to a GestureDetector only when it is attached to a
 * RecyclerView.
 */
package app.media;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    
    public RecyclerTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view1, MotionEvent motionevent) {
        // Any other view gets false, leaving the event unconsumed so normal handling continues.
        if (view1 instanceof RecyclerView) {
            return gestureDetector.onTouchEvent(motionevent);
        }
        return false;
    }
}
