/*
 * Plain holder for a ticket's title, description, count and status.
 */
package app.model3;

public final class TicketInfo {
    public String title;
    public String description;
    public int count;
    public int status;
}
