/*
 * One-shot countdown started on touch-down by AlbumDragListener. When it finishes, the card is
 * scaled to 1.12, dragging is enabled, and the fragment's timer reference is cleared, so ACTION_UP
 * treats the gesture as a drag.
 */
package app.profile2;

import android.os.CountDownTimer;
import android.view.View;

// 点击按钮时间判断，超过时间长按 --------------------------------------------------------------------------------
public final class LongPressTimer extends CountDownTimer {
    
    public final AlbumEditFragment fragment;
    public final View view;
    
    public LongPressTimer(AlbumEditFragment fragment, View view) {
        // Total time and tick interval are both 300 ms, so only onFinish does anything.
        super(300L, 300L);
        this.fragment = fragment;
        this.view = view;
    }
    
    @Override
    public final void onTick(long i) {
    }
    
    @Override
    public final void onFinish() {
        view.animate().scaleX(1.12f).scaleY(1.12f).setDuration(200).start();
        fragment.isDragging = true;
        fragment.longPressTimer = null;
    }
}
