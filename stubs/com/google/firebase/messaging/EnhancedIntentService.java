// Stand-in for firebase-messaging's EnhancedIntentService (com.google.firebase:firebase-messaging, not served): the base of FCM's intent services and the shrunk static the app's task callbacks call.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class EnhancedIntentService extends Service {
    public int runningTasks;
    public int lastStartId;

    /** The work started for intent is over, whatever task says. */
    public static void a(EnhancedIntentService service, Intent intent, Task task) {
        service.finishTask(intent);
    }

    /** Handles intent on the service's worker thread; source is told when it is done, whatever happens. */
    public static void b(EnhancedIntentService service, Intent intent, TaskCompletionSource source) {
        try {
            service.handleIntent(intent);
        } finally {
            source.setResult(null);
        }
    }

    public abstract void handleIntent(Intent intent);

    /** Stops the service once no started work is left. */
    public void finishTask(Intent intent) {
        synchronized (this) {
            runningTasks--;
            if (runningTasks == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }
}
