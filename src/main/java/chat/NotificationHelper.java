/*
 * Creates the app's high-importance notification channel and posts a generic new-message
 * notification on it. Tapping the notification opens the call screen when a call is ringing
 * without its floating window, and the home tabs otherwise. On API 26 and later the notification
 * appears only if createChannel has already run.
 */
package chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.belneza.sunshine.HomeTabsActivity;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.singleton.User;

import app.call2.CallController;

public final class NotificationHelper {
    public static void createChannel(Context context) {
        // Channels exist only from API 26. Earlier versions skip this and use the builder's
        // priority instead.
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
        // Example: ringing true with floatWindowShown false picks CallMainActivity. Ringing with
        // the float window shown, or not ringing at all, picks HomeTabsActivity.
        Class<?> activityClass = (controller.ringing && !controller.floatWindowShown) ? CallMainActivity.class : HomeTabsActivity.class;
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets the intent be used once. FLAG_IMMUTABLE is required for
        // PendingIntents on API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "TIANMI_CHANNEL");
        builder.setSmallIcon(R.mipmap.icon_round);
        builder.setContentTitle("新消息");
        builder.setContentText("您收到了一条新消息，请进入应用内查看");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        NotificationManagerCompat helper = NotificationManagerCompat.from(context);
        // The id comes from user.pushVersion, so a new message with the same pushVersion replaces
        // the earlier notification instead of stacking.
        int notificationId = user.pushVersion + 1;
        // On API 33 and later, nothing is posted unless the POST_NOTIFICATIONS check returns 0.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            // The 0 compared above is PackageManager.PERMISSION_GRANTED. Below API 33 no runtime
            // permission is needed.
            return;
        }
        helper.notify(notificationId, builder.build());
    }
}
