/*
 * Covers an activity's content with a full-screen guide overlay picked by a type string. Its one
 * button is wired to a multi-action listener that receives the overlay, the activity and the type.
 */
package app.permission.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;

import app.chat.MultiActionClickListener;
import chat.EmptyClickListener;

public final class GuideOverlay {

    /**
     * Reset to true on every showGuide call; only the "message" guide sets it to false.
     */
    public static boolean dismissable = true;

    public static void showGuide(AppCompatActivity act, String type) {
        if (act == null) {
            return;
        }
        dismissable = true;
        View view;
        // type must be non-null, because a string switch on null throws; any value not listed
        // falls back to the destiny guide.
        switch (type) {
            case "user":
                view = LayoutInflater.from(act).inflate(R.layout.view_guide_user, null);
                break;
            case "closed_friend":
                view = LayoutInflater.from(act).inflate(R.layout.view_guide_closed_friend, null);
                break;
            case "message":
                dismissable = false;
                view = LayoutInflater.from(act).inflate(R.layout.view_guide_message, null);
                break;
            default:
                view = LayoutInflater.from(act).inflate(R.layout.view_guide_destiny, null);
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View btn = view.findViewById(R.id.btn);
        // Setting any click listener makes the root clickable, so taps on the overlay are consumed
        // instead of reaching the views beneath it.
        view.setOnClickListener(new EmptyClickListener());
        btn.setOnClickListener(new MultiActionClickListener(view, act, type, 1));
        act.addContentView(view, layoutParams);
    }
}
