/*
 * tag is fixed at construction; data stays null until a sender assigns it.
 */
package app.event;

/**
 * A tagged event with an optional payload, e.g. the list entry a cancel applied to.
 */
public final class EventMessage {
    public final String tag;
    public Object data;

    public EventMessage(String tag) {
        this.tag = tag;
    }
}
