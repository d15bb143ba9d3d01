// Stand-in for a pending firebase-messaging task kept as a map key (FCM internals, not served): what the map's entries can be told.
package app.messaging;

public interface CancelableTask {
    void cancel();
}
