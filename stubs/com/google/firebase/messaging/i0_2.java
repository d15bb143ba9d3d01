// Stand-in for firebase-messaging's WithinAppServiceConnection under its shrunk name (not served): a bind request, finished through its task source.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class i0_2 {
    public static final class a_2 {
        public final Intent a;
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }
}
