/*
 * Mutable row model. unit and kind start as empty strings, the other strings stay null until set,
 * and type starts at -1000 for a normal row.
 */
package app.entity;

/**
 * One row of the earnings detail (user/wallet-mt): the money type as tag, what it was for (kind
 * is the wallet source), the signed amount and whether it is income; tips lists the parts of a
 * score income, shown behind the doubt icon. type -1001 is the footer.
 */
public final class CostDetailItem {
    public int type = -1000;
    public String tag;
    public String desc;
    public String time;
    public String cost;
    public String unit = "";
    public boolean isIncome;
    public String kind = "";
    public String toUserName;
    public String tips;
    public boolean showDoubt;
}
