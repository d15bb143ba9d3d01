package app.data;

/**
 * Posted once the administrator conversation's unread count was cleared.
 */
public final class InvitationClearEvent {
}
