package chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belneza.sunshine.HomeTabsActivity;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.singleton.User;

import app.call2.CallController;

public final class NotificationHelper {
    /**
     * The channel id must match the builder's in showMessageNotification. On API 26 and later, a
     * notification for an unknown channel is not shown.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("TIANMI_CHANNEL", "觅趣本地通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("用于提醒觅趣应用收到的新消息(需开启)");
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    public static void showMessageNotification(Context context) {
        if (context == null) {
            return;
        }
        User user = User.getInstance();
        CallController controller = CallController.getInstance();
        // A tap opens the call screen only while a call rings without the floating window;
        // otherwise it opens the home tabs.
        Class<?> activityClass = (controller.ringing && !controller.floatWindowShown) ? CallMainActivity.class : HomeTabsActivity.class;
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required on API 31 and later. FLAG_ONE_SHOT lets the intent fire only
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        b0.u_2 builder = new b0.u_2(context, "TIANMI_CHANNEL");
        builder.s.icon = R.mipmap.icon_round;
        builder.e = b0.u_2.b("新消息");
        builder.f = b0.u_2.b("您收到了一条新消息，请进入应用内查看");
        builder.j = 0;
        builder.g = pendingIntent;
        // 16 is Notification.FLAG_AUTO_CANCEL
        builder.c(16, true);
        b0.b0_2 helper = new b0.b0_2(context);
        // Each distinct id posts a separate notification; reusing an id replaces the earlier one.
        int notificationId = user.pushVersion + 1;
        // Nothing is posted unless the POST_NOTIFICATIONS check returns 0.
        if (d0.a_2.a(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        Notification notification = builder.a();
        if (!(notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel"))) {
            helper.b.notify(null, notificationId, notification);
            return;
        }
        b0.b0_2.a_2 task = new b0.b0_2.a_2(context.getPackageName(), notificationId, notification);
        // The shared lock ensures the queue target is created only once across threads.
        synchronized (b0.b0_2.f) {
            if (b0.b0_2.g == null) {
                b0.b0_2.g = new b0.b0_2.c_2(context.getApplicationContext());
            }
            b0.b0_2.g.b.obtainMessage(0, task).sendToTarget();
        }
        helper.b.cancel(null, notificationId);
    }
}
