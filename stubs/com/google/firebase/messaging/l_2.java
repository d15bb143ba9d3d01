// Stand-in for firebase-messaging's activity-lifecycle callbacks under their shrunk name (not served): logging that a notification opened the app.
package com.google.firebase.messaging;

import android.content.Intent;

public final class l_2 {
    /** There is no analytics library here, so the notification open is not logged. */
    public static void a(Intent intent) {
    }
}
