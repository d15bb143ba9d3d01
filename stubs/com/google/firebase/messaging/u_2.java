// Stand-in for firebase-messaging's RequestDeduplicator under its shrunk name (not served): the token requests still running, by sender.
package com.google.firebase.messaging;

import androidx.collection.ArrayMap;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class u_2 {
    public final Map<String, Task<String>> b = new ArrayMap<>();
}
