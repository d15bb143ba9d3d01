/*
 * A mutable event object; visible starts false until the poster sets it.
 */
package holder;

/**
 * Posted when the report notice marker should show (visible) or hide on the user centre.
 */
public final class UnreadCountEvent {
    public boolean visible;
}
