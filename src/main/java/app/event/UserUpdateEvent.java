/*
 * Immutable pair of a user id and that user's follow state after the change.
 */
package app.event;

/**
 * Posted when the follow state of a user changes, so an open profile of that user updates.
 */
public final class UserUpdateEvent {
    public final String userId;
    public final boolean following;

    public UserUpdateEvent(String userId, boolean following) {
        this.userId = userId;
        this.following = following;
    }
}
