/*
 * Runs one of five actions chosen by `kind`, casting `target`, `argument` and `extra` to the types
 * that branch expects. Kind 0 moves a runnable and completer onto a host's executor. Kind 1 shows
 * an invitation-code check result on the gender login screen. Kind 2 pops up a window with an
 * animated anchor. Kind 3 writes chosen attributes into the user being edited. Any other kind
 * passes its three objects to `ClsTrackService.a`.
 */
package app.schedule;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserAttributes;
import com.tencent.qcloud.track.service.ClsTrackService;

import java.util.Map;

import org.json.JSONObject;

import app.adapters.CallbackDispatcher;
import app.res.DrawableUtils;
import app.permission.dialog.AutoDismissTimer;

/**
 * 根据 kind 执行对应的任务。
 */
public final class SwitchRunnable implements Runnable
{
    /**
     * Picks the branch in `run`: 0 to 3 are explicit, and any other value reaches the
     * `ClsTrackService` branch.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public final Object extra;

    public SwitchRunnable(Object target, Object argument, Object extra, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                final SchedulerHost executor = (SchedulerHost)target;
                final Runnable runnable = (Runnable)argument;
                final TaskFuture.Completer callback = (TaskFuture.Completer)extra;
                // Wrapping as `UiTaskRunnable` kind 0 means the runnable runs on the host's
                // executor, with any `Exception` passed to the completer and then rethrown there.
                final UiTaskRunnable task = new UiTaskRunnable(0, runnable, callback);
                executor.executor.execute(task);
                break;
            case 1:
                LoginGenderActivity activity5 = (LoginGenderActivity)target;
                String code = (String)argument;
                LoginGenderActivity.GenderCallback genderOption = (LoginGenderActivity.GenderCallback)extra;
                // `getClass()` throws `NullPointerException` here if `target` is null, before the
                // try block, so that case is not swallowed.
                activity5.getClass();
                try
                {
                    // Only the exact string `"true"` counts as valid; any other value is parsed as
                    // JSON for `error_msg`, and text that is not such JSON drops into the empty
                    // catch with the icon left unchanged.
                    activity5.inviteChecked = "true".equals(code);
                    if (activity5.inviteChecked == true)
                        activity5.inviteCodeText = null;
                    else
                        activity5.inviteCodeText = new JSONObject(code).getString("error_msg");

                    final View imageCode3 = activity5.codeStatusIcon;
                    imageCode3.setBackground(DrawableUtils.getDrawable(activity5, activity5.inviteChecked ? R.drawable.ok : R.drawable.delete));
                    imageCode3.setVisibility(View.VISIBLE);

                    // The profile is submitted only when a callback is given; the callback is cast
                    // to `CallbackDispatcher` and its target to `LoginGenderActivity`, so any
                    // other type ends silently in the catch.
                    if (genderOption != null)
                        ((LoginGenderActivity)((CallbackDispatcher)genderOption).target).submitProfile();
                }
                catch (Exception ignored)
                {
                }
                break;
            case 2:
                PopupWindow window = (PopupWindow)target;
                Activity activity1 = (AppCompatActivity)argument;
                View anchor = (View)extra;

                // The popup sits at the top of the decor view with a y offset of -200 px. The
                // anchor then slides to y 260 over 350 ms, after a 160 ms delay, with an
                // overshoot. The dismiss timer starts last and gets `true` as its third argument.
                window.showAtLocation(activity1.getWindow().getDecorView(), Gravity.TOP, 0, -200);
                anchor.animate().y(260).
                          setDuration(350).setStartDelay(160).
                          setInterpolator(new OvershootInterpolator()).start();
                new AutoDismissTimer(anchor, window, true).start();
                break;
            case 3:
                final UserEditActivity activity4 = (UserEditActivity)target;
                UserAttributes hobby = (UserAttributes)argument;
                UserAttributes school = (UserAttributes)extra;
                User user = activity4.user;
                user.regionText = hobby.type;
                user.hobbyText = school.type;
                String name = user.schoolText = school.name;
                activity4.cityName.setText(name);
                activity4.cityName.setTextColor(activity4.getColor(R.color.title_light));
                activity4.refreshTaskProgress();
                break;
            default:
                // Kind 4 and above land here.
                ClsTrackService.a((ClsTrackService)target, (String)argument, (Map)extra);
                break;
        }
    }
}
