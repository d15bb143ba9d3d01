/*
 * Holds an ok flag and a message text, with no logic.
 */
package app.recharge.result;

public final class RechargeResult {
    public boolean ok;
    public String message;
}
