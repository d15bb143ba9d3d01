// Stand-in for firebase-messaging's broadcast processor under its shrunk name (not served): handing a message intent to the messaging service by binding to it.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class k_2 {
    /** No messaging service is bound here; the answer is -1, as after a finished bind. */
    public static Task<Integer> a(Context context, Intent intent) {
        return Tasks.forResult(-1);
    }
}
