/*
 * Plain record of three texts, a level and a status that stays at -1000 rather than 0 until
 * assigned.
 */
package app.data;

public final class RecordInfo {
    public String title;
    public String subtitle;
    public String detail;
    public int level;
    public int status = -1000;
}
