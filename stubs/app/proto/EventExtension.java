// Stand-in for firebase-messaging's MessagingClientEventExtension (not served): the message event record that is encoded for logging.
package app.proto;

public final class EventExtension {
}
