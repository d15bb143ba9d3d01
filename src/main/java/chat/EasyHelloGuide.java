/*
 * Shows a full-screen guide overlay for the easy-hello feature. Both methods require a VIP,
 * non-male user and a non-null activity. Both treat a true SP_EASY_HELLO_GUIDE flag in the app's
 * private preferences as already seen. showGuide also records that in the static guideShown flag,
 * so later calls skip the preference read. The overlay layout depends on the type argument, and
 * its button gets an EasyHelloButtonListener bound to the user id.
 */
package chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.guide.EasyHelloButtonListener;

public final class EasyHelloGuide {
    public static boolean canShowGuide;
    public static boolean guideShown;
    public static boolean shownDestinyGuide;
    public static boolean shownMomentGuide;

    public static void showGuide(AppCompatActivity activity, String type, String userId) {
        User user = User.getInstance();
        if (!user.isVipIdentity() || user.isMale || activity == null) {
            return;
        }
        if (guideShown) {
            return;
        }
        if (activity.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).getBoolean("SP_EASY_HELLO_GUIDE", false)) {
            guideShown = true;
            return;
        }
        View root;
        // Only the exact string "moment" picks the moment layout. Any other value, such as
        // "Moment" or "destiny", gets the destiny layout, and a null type throws
        // NullPointerException.
        if (!type.equals("moment")) {
            root = LayoutInflater.from(activity).inflate(R.layout.view_easy_hello_destiny, null);
        } else {
            root = LayoutInflater.from(activity).inflate(R.layout.view_easy_hello_moment, null);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.findViewById(R.id.btn).setOnClickListener(new EasyHelloButtonListener(root, activity, userId));
        // The no-op listener makes the overlay root clickable, so taps on it are consumed and do
        // not reach the content underneath.
        root.setOnClickListener(new ActionClickListener(1));
        // addContentView stacks the overlay above the existing content with match-parent params,
        // covering the content area.
        activity.addContentView(root, params);
    }

    /**
     * Applies the same gate as showGuide but only reads the preference; it neither sets guideShown
     * nor touches any view.
     */
    public static boolean shouldShowGuide(AppCompatActivity activity) {
        User user = User.getInstance();
        if (!user.isVipIdentity() || user.isMale || activity == null) {
            return false;
        }
        SharedPreferences sp = activity.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        if (sp.getBoolean("SP_EASY_HELLO_GUIDE", false)) {
            return false;
        }
        return true;
    }

    public interface GuideDismissListener {
        void onDismiss();
    }
}
