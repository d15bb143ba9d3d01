/*
 * Builds the magical match popup on the UI thread and schedules it. It first bumps a per-day show
 * counter in shared preferences and marks the popup as shown in MagicalMatchTrigger. It then
 * inflates the layout, fills in the avatar, match degree and free badge, and wires the close and
 * video buttons. Last, it hands the window to a MagicalMatchCountdown that shows it after a random
 * 2 to 5 seconds.
 */
package app.permission.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.view.SpreadView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public final class MagicalMatchPopupTask implements Runnable {
    public final AppCompatActivity activity;

    public final Context ctx;
    public final String avatarUrl;
    public final int degree;
    public final float degreeRatio;
    public final boolean isFree;
    public final String userId;

    public MagicalMatchPopupTask(Context ctx, String avatarUrl, int degree, float degreeRatio, boolean isFree, AppCompatActivity activity, String userId) {
        super();
        this.ctx = ctx;
        this.avatarUrl = avatarUrl;
        this.degree = degree;
        this.degreeRatio = degreeRatio;
        this.isFree = isFree;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void run() {
        AppCompatActivity activity = this.activity;
        Context ctx = this.ctx;
        // Same file and key that MagicalMatchTrigger reads to enforce alertLimitTimes, so this
        // count is what caps later popups.
        SharedPreferences pref = ctx.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        String jsonStr = pref.getString("MAGICAL_MATCH_TIMES", "");
        Calendar calendar = Calendar.getInstance();
        // Unpadded year-month-day from Calendar fields 1, 2 and 5, with the zero-based month
        // shifted by one. It must match the format used in MagicalMatchTrigger, or every
        // comparison treats the entry as another day.
        String date = String.format("%s-%s-%s", calendar.get(1), calendar.get(2) + 1, calendar.get(5));
        int count = 1;
        // An empty or unreadable stored value throws and leaves count at 1. An entry for today
        // yields its count plus one, for example a stored 2 becomes 3. An entry for any other date
        // starts again at 1.
        try {
            JSONObject jSONObject = new JSONObject(jsonStr);
            String prevDate = jSONObject.getString("date");
            count = jSONObject.getInt("count") + 1;
            if (!date.equals(prevDate)) {
                count = 1;
            }
        } catch (Exception ignored) {
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("count", count);
        // Saved in the HashMap's toString form under the key that both this task and the trigger
        // parse.
        pref.edit().putString("MAGICAL_MATCH_TIMES", map.toString()).apply();

        // Set before the popup appears, so checkMagicalMatch skips while it is pending; the
        // dismissal paths clear popupShown again.
        MagicalMatchTrigger.lastPauseTime = System.currentTimeMillis();
        MagicalMatchTrigger.popupShown = true;
        View view = LayoutInflater.from(ctx).inflate(R.layout.popwindow_magical_match, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        View close = view.findViewById(R.id.close);
        Button videoBtn = view.findViewById(R.id.btn_video);
        ImageView avatarView = view.findViewById(R.id.avatar);
        SpreadView spreadView = view.findViewById(R.id.spread_view);
        ((RequestBuilder) com.bumptech.glide.Glide.with(ctx).load(avatarUrl).circleCrop()).into(avatarView);
        View bellView = view.findViewById(R.id.bell_view);
        View freeView = view.findViewById(R.id.view_free);
        TextView desc = view.findViewById(R.id.desc);
        TextView label = view.findViewById(R.id.degree_value);
        ConstraintLayout degreeLayout = view.findViewById(R.id.view_degree);
        ConstraintLayout degreeView = view.findViewById(R.id.degree_wrap);
        String labelStr = String.format("匹配度：%s%s", degree, "%");
        label.setText(labelStr);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) degreeView.getLayoutParams();
        // Fills the degree bar to degreeRatio of its constraint width, for example 0.85 for a
        // degree of 85.
        layoutParams.matchConstraintPercentWidth = degreeRatio;
        degreeView.setLayoutParams(layoutParams);
        int visibility = isFree ? View.VISIBLE : View.GONE;
        freeView.setVisibility(visibility);
        close.setOnClickListener(new DismissClickListener(popupWindow, 1));
        videoBtn.setOnClickListener(new MagicalMatchClickListener(activity, ctx, userId, popupWindow));
        // nextInt(4) yields 0 to 3, so the delay is 2000 to 5000 ms; for example, a draw of 1
        // gives 3000 ms.
        int delay = (new Random().nextInt(4) + 2) * 1000;
        new MagicalMatchCountdown(delay, delay, activity, popupWindow, avatarView, spreadView, bellView, desc, degreeLayout).start();
    }
}
