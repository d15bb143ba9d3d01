/*
 * Plain data holder with the names of an inviter and an invitee.
 */
package app.invite.model;

/**
 * One invitation of user-invite/invite-others: who invited whom.
 */
public final class InviteRecord {
    public String inviterName;
    public String inviteeName;
}
