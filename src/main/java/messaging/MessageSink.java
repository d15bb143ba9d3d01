/*
 * One method; the argument may be null, so implementations must accept that.
 */
package messaging;

/**
 * Takes a message the call inserted into the chat (a call record, or null after a gift), so an open
 * chat screen can show it.
 */
public interface MessageSink {
    void accept(Object message);
}
