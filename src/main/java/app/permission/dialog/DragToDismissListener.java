/*
 * Lets the user drag a popup's content view up and down, and on release decides whether to hide
 * the popup at once or after a delay. Touch down cancels any pending auto-hide timer, sets the
 * shared PopupDismisser.touching flag and records the finger's raw Y and the view's current
 * translation. Move makes the view follow the finger. Up compares the release offset with 260 and
 * then either calls PopupDismisser.hidePopup directly or starts a 3.6-second timer that calls it.
 */
package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

public final class DragToDismissListener implements View.OnTouchListener {
    public final View anchorView;
    public final PopupWindow popupWindow;
    public float downRawY;
    public float downTranslationY;
    public boolean dismissRequested;
    public CountDownTimer autoDismissTimer;
    /**
     * Minimum distance in pixels between the release offset and 260 before an immediate hide is
     * requested.
     */
    private static final int DRAG_DISTANCE_THRESHOLD = 60;

    public DragToDismissListener(View anchorView, PopupWindow popupWindow) {
        this.anchorView = anchorView;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Other actions change nothing and just return the last dismissRequested value.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling here keeps an earlier release's 3.6-second auto-hide from firing
                // while the user is touching again.
                if (autoDismissTimer != null) {
                    autoDismissTimer.cancel();
                    autoDismissTimer = null;
                }
                PopupDismisser.touching = true;
                dismissRequested = false;
                downRawY = motionEvent.getRawY();
                downTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = motionEvent.getRawY();
                // The offset is relative to where the finger went down: a start translation of 0,
                // a down at raw Y 800 and a finger at 900 give 100. It is capped at 500 on the
                // next line.
                float currentTranslationY = downTranslationY + (rawY - downRawY);
                currentTranslationY = Math.min(currentTranslationY, 500);
                view.setTranslationY(currentTranslationY);
                break;
            case MotionEvent.ACTION_UP:
                float currentY = motionEvent.getRawY();
                float finalTranslationY = downTranslationY + (currentY - downRawY);
                // Example: an offset of 300 gives 40, which is below 60, so no dismissal is
                // requested; an offset of 150 gives -110, and 110 is at least 60, so dismissal is
                // requested.
                float translationY = finalTranslationY - 260;
                dismissRequested = Math.abs(translationY) >= DRAG_DISTANCE_THRESHOLD;
                // When the release is past 260, the anchor snaps back to y 260 and hiding is
                // always deferred by 3.6 seconds, whatever dismissRequested says.
                if (finalTranslationY > 260) {
                    anchorView.animate()
                            .y(260)
                            .setDuration(200)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .start();
                    autoDismissTimer =
                            new CountDownTimer(3600, 3600) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    PopupDismisser.hidePopup(anchorView, popupWindow);
                                }
                            }.start();
                } else {
                    if (dismissRequested) {
                        PopupDismisser.hidePopup(anchorView, popupWindow);
                    } else {
                        autoDismissTimer =
                                new CountDownTimer(3600, 3600) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        PopupDismisser.hidePopup(anchorView, popupWindow);
                                    }
                                }.start();
                    }
                }
                break;
        }
        // Down always returns false because it clears the flag, so the event is consumed only when
        // a release requested dismissal.
        return dismissRequested;
    }
}
