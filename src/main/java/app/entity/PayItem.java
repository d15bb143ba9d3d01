/*
 * Mutable row model. viewType starts at -1000 for a normal row; status and coinKind start at 0,
 * which is none of the listed codes.
 */
package app.entity;

/**
 * One row of the recharge log (user-recharge/recharge-log); viewType -1001 is the footer.
 * status: 1 awaiting payment, 2 paid, 3 cancelled, -1 refunded; coinKind 2 is a noble purchase.
 */
public final class PayItem {
    public int viewType = -1000;
    public String desc;
    public int status;
    public String time;
    public String amount;
    public int coinKind;
}
