// Stand-in for firebase-messaging's WakeLockHolder under its shrunk name (not served): releasing the wake lock held while a message intent is handled.
package com.google.firebase.messaging;

import android.content.Intent;

public final class g0_2 {
    /** No wake lock is taken for an intent here, so there is nothing to release. */
    public static void b(Intent intent) {
    }
}
