/*
 * Holds a ticket's label, summary and note, with rank starting at -1000.
 */
package app.ticket;

public final class TicketInfo {

    public int rank = -1000;

    public String label;

    public String summary;

    public String note;
}
