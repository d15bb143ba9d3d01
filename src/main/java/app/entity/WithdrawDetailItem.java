/*
 * Mutable row model. Amounts are kept as text, type starts at -1000 for a normal row, and status
 * starts at 0, which is none of the listed states.
 */
package app.entity;

/**
 * One withdrawal of user-withdraw/withdraw-log: the amount taken from coinKey's balance, the
 * money it gives, its state (1 pending review, 2 done, 3 rejected, 4 paying) and the reviewer's
 * note. type -1001 is the footer.
 */
public final class WithdrawDetailItem {
    public int type = -1000;
    public String amount;
    public String coinKey;
    public String addCoin;
    public String time;
    public int status;
    public String doubt;
}
