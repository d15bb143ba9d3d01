/*
 * Decides whether to start a magical match popup, using static state shared with the popup
 * classes. popupShown prevents overlapping popups, and lastPauseTime is the moment the interval is
 * measured from.
 */
package app.permission.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.singleton.User;

import app.adapters.PairedCallback;
import app.call2.CallController;
import app.ui.GreetHelper;

import java.util.Calendar;

import org.json.JSONObject;

public final class MagicalMatchTrigger {
    public static boolean popupShown;
    public static long lastPauseTime;

    public static void checkMagicalMatch(Context ctx, AppCompatActivity act) {
        // The first call only starts the clock, so no popup can appear before one full interval
        // has passed.
        if (lastPauseTime == 0) {
            lastPauseTime = System.currentTimeMillis();
            return;
        }
        // Elapsed whole seconds, for example 125400 ms gives 125. Only male users past
        // alertIntervalSecond continue, and only while no popup is showing and no call is ringing.
        long interval = (System.currentTimeMillis() - lastPauseTime) / 1000;
        User user = User.getInstance();
        if (!user.isMale || interval < user.alertIntervalSecond || popupShown
                || CallController.getInstance().ringing) {
            return;
        }
        SharedPreferences pref = ctx.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        String jsonStr = pref.getString("MAGICAL_MATCH_TIMES", "");
        boolean showPopup = true;
        // Missing or unparseable stored data throws and leaves showPopup true, and a count stored
        // for another day counts as 0 against alertLimitTimes.
        try {
            JSONObject jSONObject = new JSONObject(jsonStr);
            Calendar calendar = Calendar.getInstance();
            String currentDate = String.format("%s-%s-%s", calendar.get(1), calendar.get(2) + 1, calendar.get(5));
            String storedDate = jSONObject.getString("date");
            int dailyCount = jSONObject.getInt("count");
            if (!currentDate.equals(storedDate)) {
                dailyCount = 0;
            }
            if (dailyCount >= user.alertLimitTimes) {
                showPopup = false;
            }
        } catch (Exception ignored) {
        }
        if (showPopup) {
            GreetHelper.loadCouponBag(act, new PairedCallback(act, ctx));
        }
    }
}
