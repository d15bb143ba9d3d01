/*
 * Mutable bill model. The two money fields are doubles, status is text, and expanded starts false,
 * so rows begin collapsed.
 */
package app.entity;

/**
 * One debt bill of user/debt-bill-list: its id and money, the amount still open, the repay state
 * ("3" repaid) and the remark, which the row shows when expanded.
 */
public final class RepayItem {
    public String repayId;
    public double debtMoney;
    public double amount;
    public String status;
    public String msg;
    public boolean expanded;
}
