package events;

/**
 * A general "something changed, read it again" notice on the event bus.
 */
public final class UpdateEvent {
}
