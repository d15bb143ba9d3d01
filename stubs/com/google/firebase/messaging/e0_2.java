// Stand-in for firebase-messaging's TopicsSubscriber under its shrunk name (not served): its topic store, its sync flag and its sync scheduler.
package com.google.firebase.messaging;

public final class e0_2 {
    /** The topic operations still to send; there is no FCM backend here, so none are queued. */
    public final Store h = new Store();
    /** Whether a topic sync is scheduled or running. */
    public boolean g;

    /** Schedules a topic sync after the delay in seconds. */
    public synchronized void h(long delaySeconds) {
        // Only sets the flag; no sync task is ever run here.
        this.g = true;
    }

    public static final class Store {
        /** The next topic operation to send, or null when none is queued. */
        public String a() {
            return null;
        }
    }
}
