/*
 * Mutable row model. prefix and type start as empty strings and viewType at -1000, the non-footer
 * value, while the other strings stay null until set.
 */
package app.entity;

/**
 * One row of the wallet detail (user/wallet-mt): the money type as tag, what it was for, the
 * signed amount, and whether it is income. viewType -1001 is the footer.
 */
public final class CostItem {
    public int viewType = -1000;
    public String tag;
    public String title;
    public String time;
    public String prefix = "";
    public String amount;
    public boolean selected;
    /** The wallet source: "gift", "im-audio", "im-video", "im-words", ... */
    public String type = "";
    public String toUserName;
}
