// Stand-in for firebase-messaging's FirebaseMessaging (com.google.firebase:firebase-messaging, not served): the messaging instance and the app context it was made with.
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public final Context d;

    public FirebaseMessaging(Context context) {
        this.d = context;
    }

    /** Whether auto-init is on; nothing registers with FCM here, so it is off. */
    public boolean e() {
        // Always false here; Firebase reads the setting, which defaults to on.
        return false;
    }
}
