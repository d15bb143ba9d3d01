/*
 * Plain data holder for one detail row, with public fields and no behavior.
 */
package model;

public final class DetailItem {
    public boolean selected;
    public String amount;
    public String title;
    public String time;
    public String costNum;
    public String note;
    public String tag;
}
