// Stand-in for firebase-messaging's proxy-notification setup runnable under its shrunk name (not served): makes Play services the notification delegate, or stops it being one.
package com.google.firebase.messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class s_2 implements Runnable {
    public final Context context;
    public final boolean enable;
    public final TaskCompletionSource<Void> source;

    public s_2(Context context, boolean enable, TaskCompletionSource<Void> source) {
        this.context = context;
        this.enable = enable;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            // Only the app's own process may name a delegate.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                return;
            }
            context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                    .putBoolean("proxy_notification_initialized", true).apply();
            // Calls the Android 10 delegate methods with no version check here; Firebase first
            // checks that the device runs Android 10 or later.
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (enable) {
                manager.setNotificationDelegate("com.google.android.gms");
            } else if ("com.google.android.gms".equals(manager.getNotificationDelegate())) {
                manager.setNotificationDelegate(null);
            }
        } finally {
            source.trySetResult(null);
        }
    }
}
